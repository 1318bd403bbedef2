package com.garrilix.common.bean.walk

import java.io.Serializable

/**
 * A list of charging animations from the server. showDelete is set by the favourites screen.
 */
class BatteryChargingVideoBean {
    class Result {
        var list: List<MyList> = ArrayList()

        class MyList : Serializable {
            var id: String = ""
            var showDelete: Boolean = false
        }
    }
}
