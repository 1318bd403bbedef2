// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;

/** Reports its events to the GMNativeAd that wraps it, on the main looper. */
public class GMCustomBaseNativeAd {
    private volatile GMCustomEvents.Listener listener;
    private double biddingPrice;

    public void setBiddingPrice(double price) {
        biddingPrice = price;
    }

    /** Stand-in only: the GMNativeAd that receives this ad's events. */
    public void setEventListener(GMCustomEvents.Listener listener) {
        this.listener = listener;
    }

    protected void fire(int what, Object arg) {
        GMCustomEvents.MAIN.post(() -> {
            GMCustomEvents.Listener l = listener;
            if (l != null) {
                l.onEvent(what, arg);
            }
        });
    }
}
