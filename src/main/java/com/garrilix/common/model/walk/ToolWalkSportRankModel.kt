/*
 * Holds the Gson-parsed form of a ranking response: a status code kept as a String, a message, and
 * a result listing Rank entries and Text lines. Defaults on every property give Gson a no-argument
 * constructor, so absent keys keep empty values.
 */
package com.garrilix.common.model.walk

import com.google.gson.annotations.SerializedName

data class ToolWalkSportRankModel(
    @SerializedName("code")
    var code: String = "",
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    data class Result(
        @SerializedName("rank")
        var rank: List<Rank> = listOf(),
        @SerializedName("text")
        var text: List<Text> = listOf()
    ) {
        /**
         * The JSON keys bu_shu and dz map to buShu and likeNum; both counts stay Strings, so any
         * numeric sort or sum must parse them first.
         */
        data class Rank(
            @SerializedName("bu_shu")
            var buShu: String = "",
            @SerializedName("id")
            var id: String = "",
            @SerializedName("pic")
            var pic: String = "",
            @SerializedName("uname")
            var uname: String = "",
            @SerializedName("dz")
            var likeNum: String = "",
            @SerializedName("is_like")
            var isLike: Boolean = false
        )

        /**
         * Each Text wraps one string from a JSON object.
         */
        data class Text(
            @SerializedName("text")
            var text: String = ""
        )
    }
}
