// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public abstract class GMCustomInterstitialAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotInterstitial slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    @Override
    public void startLoad(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        load(context, slot instanceof GMAdSlotInterstitial ? (GMAdSlotInterstitial) slot : null, config);
    }

    @Override
    public void startShow(Activity activity) {
        showAd(activity);
    }

    public void callInterstitialShow() { fire(GMCustomEvents.SHOW, null); }

    public void callInterstitialAdClick() { fire(GMCustomEvents.CLICK, null); }

    public void callInterstitialClosed() { fire(GMCustomEvents.CLOSE, null); }
}
