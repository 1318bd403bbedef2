/*
 * Nested data classes model a parsed sound list response: the envelope carries code and msg, its
 * result holds a Data, and that Data carries the item list plus desc, retcode, retdesc and total.
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor and Gson
 * keeps these defaults for keys missing from the JSON.
 */
package com.garrilix.common.model.callshow

import com.google.gson.annotations.SerializedName

data class SoundTypeListBean(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    data class Result(
        @SerializedName("data")
        var `data`: Data = Data()
    ) {
        /**
         * This class and its wrapper both read a JSON key named data, so that key appears at two
         * nesting levels; total is parsed on its own and is not checked against the list size.
         */
        data class Data(
            @SerializedName("data")
            var `data`: List<Data_2> = listOf(),
            @SerializedName("desc")
            var desc: String = "",
            @SerializedName("retcode")
            var retcode: String = "",
            @SerializedName("retdesc")
            var retdesc: String = "",
            @SerializedName("total")
            var total: Int = 0
        ) {
            data class Data_2(
                @SerializedName("audiourl")
                var audiourl: String = "",
                @SerializedName("ring_url")
                var ringUl: String = "",
                @SerializedName("aword")
                var aword: String = "",
                @SerializedName("charge")
                var charge: String = "",
                @SerializedName("duration")
                var duration: String = "",
                @SerializedName("icon")
                var icon: String = "",
                @SerializedName("id")
                var id: String = "",
                @SerializedName("imgurl")
                var imgurl: String = "",
                @SerializedName("listencount")
                var listencount: String = "",
                @SerializedName("mp3sz")
                var mp3sz: String = "",
                @SerializedName("singer")
                var singer: String = "",
                @SerializedName("tfns")
                var tfns: String = "",
                @SerializedName("title")
                var title: String = "",
                @SerializedName("isPlay")
                var isPlay: Boolean = false,
            ) {
                // Printed under the name "Data" rather than the class name
                override fun toString(): String {
                    // Replaces the generated toString with a hand-built one, so a property added
                    // to the class must also be added here to be printed.
                    return "Data(audiourl=" + audiourl + ", ringUl=" + ringUl + ", aword=" + aword + ", charge=" +
                            charge + ", duration=" + duration + ", icon=" + icon + ", id=" + id + ", imgurl=" + imgurl +
                            ", listencount=" + listencount + ", mp3sz=" + mp3sz + ", singer=" + singer + ", tfns=" +
                            tfns + ", title=" + title + ", isPlay=" + isPlay + ")"
                }
            }
        }
    }
}
