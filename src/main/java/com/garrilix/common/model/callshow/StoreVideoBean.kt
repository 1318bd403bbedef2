/*
 * Gson-mapped pair of string fields, flag and d_type, both defaulting to empty.
 */
package com.garrilix.common.model.callshow

import com.google.gson.annotations.SerializedName

data class StoreVideoBean(
    @SerializedName("flag")
    var flag: String = "",
    @SerializedName("d_type")
    var d_type: String = ""
)
