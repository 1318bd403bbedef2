/*
 * Maps a JSON reply onto a code, a message and a result holding about entries, a user image and an
 * integer flag. Gson binds each field by its SerializedName key, so hide_zx is filled from the key
 * is_vivo.
 */
package com.garrilix.common.model.walk

import com.google.gson.annotations.SerializedName

data class ToolWalkUserModel(
    @SerializedName("code")
    var code: Int=0,
    @SerializedName("msg")
    var msg: String="",
    @SerializedName("result")
    var result: Result =Result()
){
    data class Result(
        @SerializedName("aboutList")
        var aboutList: List<About> = emptyList(),
        @SerializedName("user_img")
        var userImg: String = "",
        @SerializedName("is_vivo")
        var hide_zx: Int = 0
    ) {
        /**
         * The notice field is typed Any?, so Gson fills it with whatever JSON type arrives, or
         * leaves it null when the key is absent.
         */
        data class About(
            @SerializedName("icon")
            var icon: String = "",
            @SerializedName("img")
            var img: String = "",
            @SerializedName("notice")
            var notice: Any? = null,
            @SerializedName("text")
            var text: String = "",
            @SerializedName("url")
            var url: String = "",
            @SerializedName("isEnd")
            var isEnd: Boolean = false

        )
    }
}
