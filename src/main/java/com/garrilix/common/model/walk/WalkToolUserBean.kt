/*
 * Maps a JSON reply onto a code, a message and a result with two entry lists and a user image.
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson leaves fields
 * absent from the JSON at those defaults.
 */
package com.garrilix.common.model.walk

import com.google.gson.annotations.SerializedName

data class WalkToolUserBean(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    data class Result(
        @SerializedName("aboutList")
        var aboutList: List<About> = emptyList(),
        @SerializedName("he_list")
        var heList: List<He> = emptyList(),
        @SerializedName("user_img")
        var userImage: String = ""
    ) {
        data class About(
            @SerializedName("img")
            var img: String = "",
            @SerializedName("notice")
            var notice: Any? = null,
            @SerializedName("text")
            var text: String = "",
            @SerializedName("url")
            var url: String = ""
        )

        /**
         * He entries come from the he_list key and, unlike About, carry no notice field.
         */
        data class He(
            @SerializedName("img")
            var img: String = "",
            @SerializedName("text")
            var text: String = "",
            @SerializedName("url")
            var url: String = ""
        )
    }
}
