package com.garrilix.common.bean.walk

/**
 * The charging prompt-sound list from the server. isTop, isUse and isPlay are set by the list
 * screen.
 */
class BatteryChargingVoiceBean {
    class Result {
        var list: List<MyList> = ArrayList()

        class MyList {
            var title: String = ""
            var mp3Url: String = ""
            var isTop: Boolean = false
            var isUse: Boolean = false
            var isPlay: Boolean = false
        }
    }
}
