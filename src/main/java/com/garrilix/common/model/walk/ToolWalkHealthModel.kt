/*
 * Holds the Gson-parsed form of a response with an integer status code, a message and a result
 * made of one Yq block plus a list of Zsqb entries. Every property has a default, so Kotlin
 * generates a no-argument constructor; Gson can then build each class and leave the defaults in
 * place for keys the JSON omits.
 */
package com.garrilix.common.model.walk

import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Here code is an Int, so a JSON code given as a non-numeric string fails to parse.
 */
data class ToolWalkHealthModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    /**
     * An empty result is one Yq with blank strings and an empty Zsqb list.
     */
    data class Result(
        @SerializedName("yq")
        var yq: Yq = Yq(),
        @SerializedName("zsqb")
        var zsqb: List<Zsqb> = listOf()
    ) {
        data class Yq(
            @SerializedName("im")
            var im: String = "",
            @SerializedName("url")
            var url: String = "",
            @SerializedName("title")
            var title: String = ""
        )

        /**
         * itemType has no annotation, so Gson matches it by field name; it defaults to 1 for
         * MultiItemEntity.
         */
        data class Zsqb(
            @SerializedName("img")
            var img: String = "",
            @SerializedName("text1")
            var text1: String = "",
            @SerializedName("text2")
            var text2: String = "",
            @SerializedName("url")
            var url: String = "",
            @SerializedName("isEnd")
            var isEnd: Boolean = false,
            override var itemType: Int =  1
        ):MultiItemEntity
    }
}
