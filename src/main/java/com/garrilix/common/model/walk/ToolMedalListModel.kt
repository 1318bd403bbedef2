/*
 * Maps a Gson-parsed medal list response: code and msg accompany a Result holding MyList entries
 * and a medal_num count. Defaults on every parameter give JSON keys that are absent empty strings,
 * zero or an empty list.
 */
package com.garrilix.common.model.walk

import com.google.gson.annotations.SerializedName

data class ToolMedalListModel(
        @SerializedName("code")
        var code: Int = 0,
        @SerializedName("msg")
        var msg: String = "",
        @SerializedName("result")
        var result: Result = Result()
) {
    data class Result(
            @SerializedName("list")
            var list: List<MyList> = listOf(),
            @SerializedName("medal_num")
            var medalNum: Int = 0
    ) {
        /**
         * Every MyList field, flag and is_lei_ji included, is a String, so any numeric or yes/no
         * meaning has to be parsed by whoever reads it.
         */
        data class MyList(
                @SerializedName("bu_shu")
                var buShu: String = "",
                @SerializedName("bu_shu1")
                var buShu1: String = "",
                @SerializedName("flag")
                var flag: String = "",
                @SerializedName("img1")
                var img1: String = "",
                @SerializedName("img2")
                var img2: String = "",
                @SerializedName("is_lei_ji")
                var isLeiJi: String = "",
                @SerializedName("ri_qi")
                var riQi: String = ""
        )
    }
}
