/*
 * Holds sports data as a yue list plus one all entry, each a SportsData.
 */
package com.garrilix.common.model.walk

import java.io.Serializable

data class ToolSportsPageBean(
    var yue: List<SportsData> = listOf(),
    var all:SportsData = SportsData()
){
    /**
     * Values are strings whose defaults read as zero, such as "0.0" and "00:00:00".
     */
    data class SportsData(
        var type: String = "0",
        var len: String = "0.0",
        var x_ka: String = "0",
        var x_h: String = "00:00:00",
        var add_time: String = "",
        var add_time1: String = ""
    ) :Serializable
}
