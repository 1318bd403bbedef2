package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter
import com.garrilix.common.app.AppApplication
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.RewardVideoParam
import com.lxj.xpopup.core.CenterPopupView

/**
 * XPopup counterpart of BaseDialogFragment: a centred popup with a feed ad at its bottom and a
 * reward-video helper. The cancel callback is the subclass's to call.
 */
@SuppressLint("ViewConstructor")
abstract class BaseCenterPopup @JvmOverloads constructor(
    private val hostActivity: Activity?,
    cancelCallback: (() -> Unit)? = null
) : CenterPopupView(hostActivity) {

    /** Shows the feed ad in container; with ads switched off the container keeps its space, empty. */
    fun bindBottomAd(container: FrameLayout?, param: BottomADParam) {
        val activity = hostActivity ?: return
        container ?: return
        if (!param.showAd || AppApplication.instance.isCloseAllAd()) {
            container.visibility = View.INVISIBLE
            return
        }
        val presenter = FeedAdNativeSinglePresenter.getInstance(activity)
        presenter.setRewardParams(true, param.sceneName, param.rewardInfo)
        presenter.showFeedAd(activity, container)
    }

    fun showBottomAd(container: FrameLayout?, param: BottomADParam) = bindBottomAd(container, param)

    /** The result comes back as the event AdPresenter posts for param.type. */
    fun playRewardVideo(param: RewardVideoParam) {
        val activity = hostActivity ?: return
        val presenter = AdPresenter.getInstance(activity)
        presenter.setPosition(param.position, param.taskId ?: "", param.did ?: "")
        presenter.setListener(null)
        AppApplication.instance.setInitStep(0)
        presenter.showRewardVideo(param.type, activity)
    }
}
