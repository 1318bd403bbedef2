// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdNetworks;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Loads feed ads through the networks of the settings; each custom native ad is handed out as a GMNativeAd. */
public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;
    private List<String> loadInfo = new ArrayList<>();
    private GMAdEcpmInfo ecpmInfo;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        GMAdNetworks.load(context, "native", slot, new GMAdNetworks.Result() {
            @Override
            public void onLoaded(GMCustomBaseAdapter adapter, Object ads, GMAdEcpmInfo info, List<String> tries) {
                loadInfo = tries;
                ecpmInfo = info;
                List<GMNativeAd> list = new ArrayList<>();
                for (Object ad : (List<?>) ads) {
                    if (ad instanceof GMCustomNativeAd) {
                        list.add(new CustomNativeAd((GMCustomNativeAd) ad, info));
                    }
                }
                callback.onAdLoaded(list);
            }

            @Override
            public void onFailed(AdError error, List<String> tries) {
                loadInfo = tries;
                callback.onAdLoadedFail(error);
            }
        });
    }

    public List<String> getAdLoadInfoList() {
        return loadInfo;
    }

    /**
     * This stub lists at most one entry, the eCPM info of the network that filled the last
     * successful load, and none until a load has filled. The SDK's list holds the eCPM info of
     * each bidding source in the request.
     */
    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return ecpmInfo == null ? new ArrayList<>() : Collections.singletonList(ecpmInfo);
    }
}
