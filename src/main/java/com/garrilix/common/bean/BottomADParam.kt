package com.garrilix.common.bean

/**
 * What a popup's bottom feed ad needs: whether to show it, the ad scene name and extra reward
 * info.
 */
data class BottomADParam(
    val showAd: Boolean,
    val sceneName: String,
    val rewardInfo: String,
)
