// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/** A splash ad: the network that filled it shows it inside the given container. */
public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        load("splash", slot, callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        show(filled -> {
            if (filled instanceof GMCustomSplashAdapter) {
                ((GMCustomSplashAdapter) filled).showAd(container);
            } else {
                onAdEvent(GMCustomEvents.SHOW_FAIL, new AdError(-4, "the network has no splash"));
            }
        });
    }

    @Override
    protected void onAdEvent(int what, Object arg) {
        GMSplashAdListener l = listener;
        if (l == null) {
            return;
        }
        switch (what) {
            case GMCustomEvents.SHOW: l.onAdShow(); break;
            case GMCustomEvents.CLICK: l.onAdClicked(); break;
            case GMCustomEvents.SKIP: l.onAdSkip(); break;
            case GMCustomEvents.CLOSE: l.onAdDismiss(); break;
            case GMCustomEvents.SHOW_FAIL: l.onAdShowFail((AdError) arg); break;
            default: break;
        }
    }
}
