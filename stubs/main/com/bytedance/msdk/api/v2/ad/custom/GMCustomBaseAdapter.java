// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.Map;

/** What every custom-network adapter shares. The call* methods report to the ad on the main looper. */
public abstract class GMCustomBaseAdapter {
    private volatile GMCustomEvents.Listener listener;
    private double loadEcpm;

    /** Stand-in only: the ad (or, while loading, the router) that receives this adapter's events. */
    public void setEventListener(GMCustomEvents.Listener listener) {
        this.listener = listener;
    }

    /** Stand-in only: hands a load of any slot type to the typed load method. */
    public abstract void startLoad(Context context, GMAdSlotBase slot, GMCustomServiceConfig config);

    /** Stand-in only: hands a show to the typed showAd method, for the full-screen types. */
    public void startShow(Activity activity) {
    }

    /** Stand-in only: the eCPM given to callLoadSuccess(double), 0 without one. */
    public double getLoadEcpm() {
        return loadEcpm;
    }

    protected void fire(int what, Object arg) {
        GMCustomEvents.MAIN.post(() -> {
            GMCustomEvents.Listener l = listener;
            if (l != null) {
                l.onEvent(what, arg);
            }
        });
    }

    /** The settings name no bidding, so every network takes part in the waterfall (type 0). */
    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess() {
        fire(GMCustomEvents.LOADED, null);
    }

    public void callLoadSuccess(double ecpm) {
        loadEcpm = ecpm;
        fire(GMCustomEvents.LOADED, null);
    }

    public void callLoadFail(GMCustomAdError error) {
        fire(GMCustomEvents.LOAD_FAIL, error);
    }

    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        listener = null;
    }
}
