/*
 * Wraps an already loaded feed ad view as an express native ad for the mediation SDK's custom
 * native ad base class, and hands that view back from getExpressView. The constructor marks the ad
 * as express and copies an image mode, title and description from the view's feed data when that
 * data is present. render and onDestroy each switch to the main thread inside a coroutine. render
 * reports success while the view reference is still set, and failure once onDestroy has cleared
 * it.
 */
package com.garrilix.ad.pdd

import android.util.Log
import android.view.View
import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.xunmeng.amiibo.feedsAD.template.view.FeedsBaseADView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PddNativeExpressAd(private var mFeedsBaseADView: FeedsBaseADView?, slot: GMAdSlotNative) : GMCustomNativeAd() {
    val TAG = "TMediationSDK_JL_" + PddNativeExpressAd::class.java.simpleName

    override fun getExpressView(): View? {
        return mFeedsBaseADView
    }


    override fun isReadyStatus(): GMAdConstant.AdIsReadyStatus {
        return super.isReadyStatus()
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    Log.i(TAG, "onDestroy")
                    mFeedsBaseADView?.Ⴗ()
                    // Clearing the field after the teardown call makes any later render take the
                    // failure branch.
                    mFeedsBaseADView = null
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")
    }

    override fun render() {
        try {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    mFeedsBaseADView?.ᄌ()
                    // let runs only for a non-null view; otherwise the elvis branch reports
                    // failure with code -1.
                    mFeedsBaseADView?.let { callNativeRenderSuccess(-1f, -2f) } ?: callNativeRenderFail(null, "no ad view", -1)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun hasDislike(): Boolean {
        return true
    }


    init {
        try {
            Log.i(TAG, "模版")
            setExpressAd(true)
            mFeedsBaseADView?.getFeedsAdvertData()?.let {
                // The returned string is matched against three fixed values; for example "3.9.1"
                // gives mode 4. Any unmatched value gives 5 when the second field is non-empty,
                // and 3 when it is null or empty.
                val mode = when (it.ݼ()) {
                    "2.9.2" -> 2
                    "3.9.1" -> 4
                    "2.9.1" -> 3
                    else -> {
                        if (!it.ඖ().isNullOrEmpty()) {
                            5
                        } else {
                            3
                        }
                    }
                }
                setAdImageMode(mode)
                title = it.ס()
                description = it.ཫ()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
