/*
 * Maps a nested JSON response onto Kotlin data classes that Gson fills by reading each
 * @SerializedName key. Every property has a default, so Kotlin also generates a no-argument
 * constructor, and a key missing from the JSON keeps its default value. The payload sits three
 * levels down, at result.data.data.
 */
package com.garrilix.common.model.callshow

import com.google.gson.annotations.SerializedName

data class VideoTypeBean(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("msg") var msg: String = "",
    @SerializedName("result") var result: Result = Result()
) {
    data class Result(
        @SerializedName("data") var data: Data = Data()
    ) {
        /**
         * The key "data" occurs at three depths, which is why the two inner classes are named Data
         * and Data_2. Here it sits beside the retcode, retdesc and total fields.
         */
        data class Data(
            @SerializedName("data") var data: Data_2 = Data_2(),
            @SerializedName("desc") var desc: String = "",
            @SerializedName("more") var more: String = "",
            @SerializedName("px") var px: String = "",
            @SerializedName("retcode") var retcode: String = "",
            @SerializedName("retdesc") var retdesc: String = "",
            @SerializedName("total") var total: Int = 0
        ) {
            data class Data_2(
                @SerializedName("cols") var cols: List<Col> = listOf(),
                @SerializedName("id") var id: String = "",
                @SerializedName("name") var name: String = "",
                @SerializedName("type") var type: String = ""
            ) {
                // Printed under the name "Data", like the JSON object it maps
                override fun toString(): String =
                    "Data(cols=$cols, id=$id, name=$name, type=$type)"

                /**
                 * isSelect is a var that defaults to false. Gson sets it only when the JSON has an
                 * isSelect key, and code can change it after parsing.
                 */
                data class Col(
                    @SerializedName("desc") var desc: String = "",
                    @SerializedName("detimg") var detimg: String = "",
                    @SerializedName("id") var id: String = "",
                    @SerializedName("intro") var intro: String = "",
                    @SerializedName("name") var name: String = "",
                    @SerializedName("simg") var simg: String = "",
                    @SerializedName("simg2") var simg2: String = "",
                    @SerializedName("targetid") var targetid: String = "",
                    @SerializedName("type") var type: String = "",
                    @SerializedName("isSelect") var isSelect: Boolean = false
                )
            }
        }
    }
}
