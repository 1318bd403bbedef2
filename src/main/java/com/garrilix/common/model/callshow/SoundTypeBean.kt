/*
 * Maps a JSON response into nested Kotlin data classes. An outer code and msg envelope holds
 * result, whose data carries return codes, text fields and a total, and whose own data holds one
 * category with its list of cols. The types only carry values and add no behaviour beyond what
 * data classes generate.
 */
package com.garrilix.common.model.callshow

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * fields missing from the JSON keep these defaults.
 */
data class SoundTypeBean(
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
         * The JSON key "data" occurs at two levels, so the path to a category is result.data.data.
         */
        data class Data(
            @SerializedName("data")
            var `data`: Category = Category(),
            @SerializedName("desc")
            var desc: String = "",
            @SerializedName("more")
            var more: String = "",
            @SerializedName("px")
            var px: String = "",
            @SerializedName("retcode")
            var retcode: String = "",
            @SerializedName("retdesc")
            var retdesc: String = "",
            @SerializedName("total")
            var total: Int = 0
        ) {
            data class Category(
                @SerializedName("cols")
                var cols: List<Col> = listOf(),
                @SerializedName("id")
                var id: String = "",
                @SerializedName("name")
                var name: String = "",
                @SerializedName("type")
                var type: String = ""
            ) {
                // Printed under the label "Data"
                override fun toString(): String =
                    "Data(cols=$cols, id=$id, name=$name, type=$type)"

                /**
                 * Each item of the category's cols list. isSelect defaults to false when its key
                 * is absent from the JSON.
                 */
                data class Col(
                    @SerializedName("desc")
                    var desc: String = "",
                    @SerializedName("detimg")
                    var detimg: String = "",
                    @SerializedName("id")
                    var id: String = "",
                    @SerializedName("intro")
                    var intro: String = "",
                    @SerializedName("name")
                    var name: String = "",
                    @SerializedName("simg")
                    var simg: String = "",
                    @SerializedName("targetid")
                    var targetid: String = "",
                    @SerializedName("type")
                    var type: String = "",
                    @SerializedName("isSelect")
                    var isSelect: Boolean = false,
                )
            }
        }
    }
}
