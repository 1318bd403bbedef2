// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

public abstract class GMCustomBannerAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotBanner slot, GMCustomServiceConfig config);

    public abstract View getAdView();

    @Override
    public void startLoad(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        load(context, slot instanceof GMAdSlotBanner ? (GMAdSlotBanner) slot : null, config);
    }

    public void callBannerAdShow() { fire(GMCustomEvents.SHOW, null); }

    public void callBannerAdClicked() { fire(GMCustomEvents.CLICK, null); }
}
