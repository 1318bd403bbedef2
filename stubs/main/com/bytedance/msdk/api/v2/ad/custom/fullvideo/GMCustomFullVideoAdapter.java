// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/** Also serves interstitial-full loads when the settings name a full-video adapter for them. */
public abstract class GMCustomFullVideoAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotFullVideo slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    @Override
    public void startLoad(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        load(context, slot instanceof GMAdSlotFullVideo ? (GMAdSlotFullVideo) slot : null, config);
    }

    @Override
    public void startShow(Activity activity) {
        showAd(activity);
    }

    public void callFullVideoAdShow() { fire(GMCustomEvents.SHOW, null); }

    public void callFullVideoAdClick() { fire(GMCustomEvents.CLICK, null); }

    public void callFullVideoComplete() { fire(GMCustomEvents.COMPLETE, null); }

    public void callFullVideoSkippedVideo() { fire(GMCustomEvents.SKIP, null); }

    public void callFullVideoError() { fire(GMCustomEvents.ERROR, null); }

    public void callFullVideoAdClosed() { fire(GMCustomEvents.CLOSE, null); }
}
