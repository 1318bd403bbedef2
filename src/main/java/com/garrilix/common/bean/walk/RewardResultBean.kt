/*
 * Holds three reward amounts, each kept as a string that starts as "0".
 */
package com.garrilix.common.bean.walk

data class RewardResultBean(

    var gold: String = "0",

    var user_gold: String = "0",

    var user_money: String = "0",

)
