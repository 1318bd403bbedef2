/*
 * Models a list response of video entries as nested mutable data classes. Every field has a
 * default, so a field with no value comes out as an empty string, zero, false, an empty list or a
 * default child object. The top level holds code and msg beside a Result, whose Data carries
 * total, retcode and the entry list. Each entry keeps numbers such as duration, price and size as
 * strings.
 */
package com.garrilix.common.model.callshow

data class VideoTypeListBean(
    var code: Int = 0,
    var msg: String = "",
    var result: Result = Result()
) {
    data class Result(
        var data: Data = Data()
    ) {
        data class Data(
            var data: List<Data> = listOf(),
            var desc: String = "",
            var more: String = "",
            var px: String = "",
            var retcode: String = "",
            var retdesc: String = "",
            var total: Int = 0
        ) {
            /**
             * nativeAd is the only field in the whole model that is nullable, and it defaults to
             * null.
             */
            data class Data(
                var nativeAd: Any? = null,
                var charge: String = "",
                var duration: String = "",
                var height: String = "",
                var id: String = "",
                var labels: List<String> = listOf(),
                var nm: String = "",
                var price: String = "",
                var pvurl: String = "",
                var seton: String = "",
                var size: String = "",
                var song: Song = Song(),
                var tp: String = "",
                var url: String = "",
                var videos: List<Video> = listOf(),
                var width: String = "",
                var store_num : String =  "",
                var is_store : String = "",
                var dz_num : String = "",
                var is_dz : String = "",
                var isMute : Boolean = false,//是否静音 默认false
            ) {
                /**
                 * With a default Song of empty name and singer, an entry's song is never null.
                 */
                data class Song(
                    var name: String = "",
                    var singer: String = ""
                )

                /**
                 * Each entry in videos carries its own url, size and dimensions, separate from the
                 * entry's own url, width and height.
                 */
                data class Video(
                    var height: String = "",
                    var size: String = "",
                    var url: String = "",
                    var width: String = ""
                )
            }
        }
    }
}
