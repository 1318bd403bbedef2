package com.garrilix.common.bean.walk

import java.io.Serializable

/**
 * A list of charging animations from the server. showDelete is set by the favourites screen;
 * isFavorite tells whether the user has favourited it.
 */
class BatteryChargingVideoBean {
    class Result {
        var list: List<MyList> = ArrayList()

        class MyList : Serializable {
            var id: String = ""
            var title: String = ""
            var isFavorite: Boolean = false
            var showDelete: Boolean = false
        }
    }
}
