// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd extends GMBaseAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        load("interstitial", slot, callback::onInterstitialLoad, callback::onInterstitialLoadFail);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    @Override
    protected void onAdEvent(int what, Object arg) {
        GMInterstitialAdListener l = listener;
        if (l == null) {
            return;
        }
        switch (what) {
            case GMCustomEvents.SHOW: l.onInterstitialShow(); break;
            case GMCustomEvents.CLICK: l.onInterstitialAdClick(); break;
            case GMCustomEvents.CLOSE: l.onInterstitialClosed(); break;
            case GMCustomEvents.SHOW_FAIL: l.onInterstitialShowFail((AdError) arg); break;
            default: break;
        }
    }
}
