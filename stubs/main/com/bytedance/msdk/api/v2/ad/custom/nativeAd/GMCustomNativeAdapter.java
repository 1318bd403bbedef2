// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

/** Style 1 of the slot asks for template (express) ads, style 2 for self-rendered ones. */
public abstract class GMCustomNativeAdapter extends GMCustomBaseAdapter {
    private int adStyleType;

    public abstract void load(Context context, GMAdSlotNative slot, GMCustomServiceConfig config);

    @Override
    public void startLoad(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        adStyleType = config.getAdStyleType();
        load(context, slot instanceof GMAdSlotNative ? (GMAdSlotNative) slot : null, config);
    }

    public boolean isNativeAd() {
        return adStyleType == 2;
    }

    public boolean isExpressRender() {
        return adStyleType == 1;
    }

    public void callLoadSuccess(List<? extends GMCustomBaseNativeAd> ads) {
        fire(GMCustomEvents.LOADED, new ArrayList<GMCustomBaseNativeAd>(ads));
    }
}
