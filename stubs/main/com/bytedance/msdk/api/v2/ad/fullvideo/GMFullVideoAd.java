// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        load("fullVideo", slot, () -> {
            callback.onFullVideoAdLoad();
            // This stub calls onFullVideoCached straight after onFullVideoAdLoad and caches no
            // video, while the GroMore SDK reports it only once the video is cached.
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        show(activity);
    }

    @Override
    protected void onAdEvent(int what, Object arg) {
        GMFullVideoAdListener l = listener;
        if (l == null) {
            return;
        }
        switch (what) {
            case GMCustomEvents.SHOW: l.onFullVideoAdShow(); break;
            case GMCustomEvents.CLICK: l.onFullVideoAdClick(); break;
            case GMCustomEvents.REWARD: l.onRewardVerify((RewardItem) arg); break;
            case GMCustomEvents.COMPLETE: l.onVideoComplete(); break;
            case GMCustomEvents.SKIP: l.onSkippedVideo(); break;
            case GMCustomEvents.ERROR: l.onVideoError(); break;
            case GMCustomEvents.CLOSE: l.onFullVideoAdClosed(); break;
            case GMCustomEvents.SHOW_FAIL: l.onFullVideoAdShowFail((AdError) arg); break;
            default: break;
        }
    }
}
