/*
 * Gson maps a JSON response onto these nested classes: an outer code and msg wrap a result holding
 * a url and an inner data block. Every field has a default, so keys absent from the JSON keep
 * those values.
 */
package com.garrilix.common.model.callshow

import com.google.gson.annotations.SerializedName

data class SoundHotListBean(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    data class Result(
        @SerializedName("data")
        var `data`: Data = Data(),
        @SerializedName("url")
        var url: String = ""
    ) {
        /**
         * The inner block carries its own retcode and retdesc as strings, separate from the outer
         * numeric code and msg, alongside the list of strings.
         */
        data class Data(
            @SerializedName("data")
            var `data`: List<String> = listOf(),
            @SerializedName("desc")
            var desc: String = "",
            @SerializedName("retcode")
            var retcode: String = "",
            @SerializedName("retdesc")
            var retdesc: String = ""
        )
    }
}
