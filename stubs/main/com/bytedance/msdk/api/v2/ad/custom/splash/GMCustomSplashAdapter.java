// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public abstract class GMCustomSplashAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotSplash slot, GMCustomServiceConfig config);

    public abstract void showAd(ViewGroup container);

    @Override
    public void startLoad(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        load(context, slot instanceof GMAdSlotSplash ? (GMAdSlotSplash) slot : null, config);
    }

    public void callSplashAdShow() { fire(GMCustomEvents.SHOW, null); }

    public void callSplashAdClicked() { fire(GMCustomEvents.CLICK, null); }

    public void callSplashAdSkip() { fire(GMCustomEvents.SKIP, null); }

    public void callSplashAdDismiss() { fire(GMCustomEvents.CLOSE, null); }
}
