// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

/** Stand-in only: the SDK's own network for feed ads; a load fills the slot's ad count with placeholders. */
public class GMPlaceholderNativeAdapter extends GMCustomNativeAdapter {
    @Override
    public void load(Context context, GMAdSlotNative slot, GMCustomServiceConfig config) {
        List<GMCustomNativeAd> ads = new ArrayList<>();
        int count = slot == null ? 1 : Math.max(1, slot.getAdCount());
        for (int i = 0; i < count; i++) {
            ads.add(new GMPlaceholderNativeAd(context, isExpressRender()));
        }
        callLoadSuccess(ads);
    }
}
