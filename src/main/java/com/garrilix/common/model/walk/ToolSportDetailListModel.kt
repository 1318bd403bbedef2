/*
 * Models a Gson-parsed sport detail response: a code and msg envelope around a Result with day
 * entries and grouped records. Every constructor parameter has a default, so Kotlin also emits a
 * no-arg constructor, and keys missing from the JSON keep these defaults. MyList implements the
 * adapter library's SectionEntity, so each record can go straight into a sectioned list adapter.
 */
package com.garrilix.common.model.walk

import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.SectionEntity

data class ToolSportDetailListModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    data class Result(
        @SerializedName("day")
        var day: List<Day> = listOf(),
        @SerializedName("list")
        var list: List<List<MyList>> = listOf()
    ) {
        data class Day(
            @SerializedName("a")
            var a: String = "",
            @SerializedName("a1")
            var a1: String = ""
        )

        /**
         * isHeader has no SerializedName and defaults to false, so a record counts as a content
         * row unless it is built with true or the data sets it.
         */
        data class MyList(
            @SerializedName("a1")
            var a1: String = "",
            @SerializedName("add_time")
            var addTime: String = "",
            @SerializedName("app_id")
            var appId: Int = 0,
            @SerializedName("en_time")
            var enTime: String = "",
            @SerializedName("id")
            var id: Int = 0,
            @SerializedName("len")
            var len: String = "",
            @SerializedName("run_type")
            var runType: Int = 0,
            @SerializedName("st_time")
            var stTime: String = "",
            @SerializedName("uid")
            var uid: Int = 0,
            @SerializedName("x_h")
            var xH: String = "",
            @SerializedName("x_ka")
            var xKa: String = "",
            override val isHeader: Boolean = false
        ) : SectionEntity {
            /**
             * Keeps the SectionEntity default; only isHeader varies per item.
             */
            override val itemType: Int
                get() = super.itemType
        }
    }
}
