// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        load("interstitialFull", slot, () -> {
            callback.onInterstitialFullAdLoad();
            // This stub calls onInterstitialFullCached straight after onInterstitialFullAdLoad and
            // caches no video, while the GroMore SDK reports it only once the video is cached.
            callback.onInterstitialFullCached();
        }, callback::onInterstitialFullLoadFail);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    @Override
    protected void onAdEvent(int what, Object arg) {
        GMInterstitialFullAdListener l = listener;
        if (l == null) {
            return;
        }
        switch (what) {
            case GMCustomEvents.SHOW: l.onInterstitialFullShow(); break;
            case GMCustomEvents.CLICK: l.onInterstitialFullClick(); break;
            case GMCustomEvents.REWARD: l.onRewardVerify((RewardItem) arg); break;
            case GMCustomEvents.COMPLETE: l.onVideoComplete(); break;
            case GMCustomEvents.SKIP: l.onSkippedVideo(); break;
            case GMCustomEvents.ERROR: l.onVideoError(); break;
            case GMCustomEvents.CLOSE: l.onInterstitialFullClosed(); break;
            case GMCustomEvents.SHOW_FAIL: l.onInterstitialFullShowFail((AdError) arg); break;
            default: break;
        }
    }
}
