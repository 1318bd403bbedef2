/*
 * Models a Gson-parsed response with a code, a msg and a result; the result nests a list of About
 * entries and one Vip record.
 */
package com.garrilix.common.model.callshow

import com.google.gson.annotations.SerializedName

data class CallShowToolUserBean(
    @SerializedName("code")
    var code: Int = 0,

    @SerializedName("msg")
    var msg: String = "",

    @SerializedName("result")
    var result: Result = Result()
) {

    /**
     * Every field has a default, so an empty Result holds no About entries and a blank Vip.
     */
    data class Result(
        @SerializedName("aboutList")
        var aboutList: List<About> = emptyList(),

        @SerializedName("vip")
        var vip: Vip = Vip()

    ) {
        data class About(
            @SerializedName("text")
            var text: String = "",

            @SerializedName("url")
            var url: String = "",

            @SerializedName("icon")
            var icon: String = "",

            @SerializedName("isEnd")
            var isEnd: Boolean = false
        )


        /**
         * The is_vip key is read into isVip as a string, not a Boolean.
         */
        data class Vip(
            @SerializedName("img")
            var img: String = "",

            @SerializedName("is_vip")
            var isVip: String = ""
        )
    }
}
