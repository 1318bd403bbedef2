// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        load("reward", slot, () -> {
            callback.onRewardVideoAdLoad();
            // This stub calls onRewardVideoCached straight after onRewardVideoAdLoad and caches no
            // video, while the GroMore SDK reports it only once the video is cached.
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        show(activity);
    }

    @Override
    protected void onAdEvent(int what, Object arg) {
        GMRewardedAdListener l = listener;
        if (l == null) {
            return;
        }
        switch (what) {
            case GMCustomEvents.SHOW: l.onRewardedAdShow(); break;
            case GMCustomEvents.CLICK: l.onRewardClick(); break;
            case GMCustomEvents.REWARD: l.onRewardVerify((RewardItem) arg); break;
            case GMCustomEvents.COMPLETE: l.onVideoComplete(); break;
            case GMCustomEvents.SKIP: l.onSkippedVideo(); break;
            case GMCustomEvents.ERROR: l.onVideoError(); break;
            case GMCustomEvents.CLOSE: l.onRewardedAdClosed(); break;
            case GMCustomEvents.SHOW_FAIL: l.onRewardedAdShowFail((AdError) arg); break;
            default: break;
        }
    }
}
