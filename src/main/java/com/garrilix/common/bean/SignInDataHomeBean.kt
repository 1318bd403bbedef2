package com.garrilix.common.bean

/**
 * The home sign-in card: one DailyGold per day of the sign-in week, and whether Alipay is bound.
 */
data class SignInDataHomeBean(
    var daily_gold: List<DailyGold>? = null,
    var bind_zfb: Boolean? = null,
) {
    /**
     * is_signed is 1 once the day is signed; jlsp_num 1 means a reward video must be watched
     * first. bind_zfb is copied from the card when the day is handed on.
     */
    data class DailyGold(
        var day: Int? = null,
        var is_today: Boolean = false,
        var is_signed: Int = 0,
        var jlsp_num: Int = 0,
        var bind_zfb: Boolean = false,
    )
}
