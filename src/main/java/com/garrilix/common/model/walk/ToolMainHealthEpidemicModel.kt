/*
 * Gson maps the epidemic map response onto these classes: a top-level code and msg, plus a nested
 * Result that holds an image string, two URL strings, an is_view string and a ChinaTotal block of
 * integer counts. Every constructor parameter has a default, so Kotlin also gives each class a
 * no-argument constructor, and any JSON key that is absent keeps its default.
 */
package com.garrilix.common.model.walk

import com.google.gson.annotations.SerializedName

//疫情分布图Model
data class ToolMainHealthEpidemicModel(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("result")
    var result: Result = Result()
) {
    data class Result(
        @SerializedName("chinaTotal")
        var chinaTotal: ChinaTotal = ChinaTotal(),
        @SerializedName("yq_img")
        var yqImg: String = "",
        @SerializedName("h5_url")
        var webUrl: String = "",
        @SerializedName("yi_qing_url")
        var yiQingUrl: String ="",
        @SerializedName("is_view")
        var isView: String ="0"
    ) {
        data class ChinaTotal(
            @SerializedName("confirm")
            var confirm: Int = 0,
            @SerializedName("dead")
            var dead: Int = 0,
            @SerializedName("heal")
            var heal: Int = 0,
            @SerializedName("importedCase")
            var importedCase: Int = 0,
            @SerializedName("local_acc_confirm")
            var localAccConfirm: Int = 0,
            @SerializedName("localConfirm")
            var localConfirm: Int = 0,
            @SerializedName("localConfirmH5")
            var localConfirmH5: Int = 0,
            @SerializedName("noInfect")
            var noInfect: Int = 0,
            @SerializedName("noInfectH5")
            var noInfectH5: Int = 0,
            @SerializedName("nowConfirm")
            var nowConfirm: Int = 0,
            @SerializedName("nowSevere")
            var nowSevere: Int = 0,
            @SerializedName("showLocalConfirm")
            var showLocalConfirm: Int = 0,
            @SerializedName("showlocalinfeciton")
            var showlocalinfeciton: Int = 0,
            @SerializedName("suspect")
            var suspect: Int = 0
        )
    }
}
