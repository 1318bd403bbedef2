/*
 * load() checks the render mode, then asks AmiiboSDK for adSlot.getAdCount() feed ads on the
 * network slot id from the service config. The AmiiboSDK listener answers once: an error passes
 * its code and message through as a load failure, a null or empty list fails with code 9999, and
 * otherwise the wrapped views go to callLoadSuccess in the order they came.
 */
package com.garrilix.ad.pdd;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomBaseNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.xunmeng.amiibo.AmiiboSDK;
import com.xunmeng.amiibo.feedsAD.template.view.FeedsBaseADView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges PDD template feed ads into the mediation SDK: each loaded FeedsBaseADView becomes a
 * PddNativeExpressAd. PDD has no self-rendered ads, so any other render mode fails the load and
 * the mediation SDK passes it on.
 */
public class PddCustomerNative extends GMCustomNativeAdapter {
    private static final String TAG = "TMediationSDK_JL_" + PddCustomerNative.class.getSimpleName();

    @Override
    public void load(final Context context, final GMAdSlotNative adSlot, final GMCustomServiceConfig serviceConfig) {
        // Fails with code -2 before any request, so no AmiiboSDK call is made for a self-rendered
        // slot.
        if (!isExpressRender()) {
            Log.i(TAG, "不支持自渲染");
            callLoadFail(new GMCustomAdError(-2, "仅支持模板广告"));
            return;
        }
        Log.i(TAG, "模板");
        AmiiboSDK.loadFeedsAD(context, serviceConfig.getADNNetworkSlotId(), adSlot.getAdCount(), new AmiiboSDK.FeedsADListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "onNoAD errorCode = " + code + " errorMessage = " + msg);
                callLoadFail(new GMCustomAdError(code, msg));
            }

            @Override
            public void onFeedsADLoad(List<FeedsBaseADView> list) {
                // An empty result counts as a failure, not as a success with no ads.
                if (list == null || list.isEmpty()) {
                    callLoadFail(new GMCustomAdError(9999, "没有返回数据"));
                    return;
                }
                List<GMCustomBaseNativeAd> gmCustomNativeAds = new ArrayList<>();
                for (FeedsBaseADView view : list) {
                    gmCustomNativeAds.add(new PddNativeExpressAd(view, adSlot));
                }
                callLoadSuccess(gmCustomNativeAds);
            }
        });
    }
}
