/*
 * Adapts Kuaishou feed ads to the GroMore custom native adapter contract. load builds a KsScene
 * from the configured slot ID and the requested ad count, then requests either self-rendered
 * native ads or template feed ads, depending on the render mode. It wraps each result and reports
 * the whole batch through callLoadSuccess, or reports an error through callLoadFail. Under client
 * bidding, each wrapper carries its ad's eCPM, and one ad is remembered so that receiveBidResult
 * can later pass the mediation's win or loss back to Kuaishou. A load must finish before a bid
 * result arrives for anything to be reported.
 */
package com.garrilix.ad.ks;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomBaseNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PriceAdjuster;
import unnamed.ThreadHelper;

public class KsCustomerNative extends GMCustomNativeAdapter {
    private static final String TAG = "TMediationSDK_JL_" + KsCustomerNative.class.getSimpleName();
    /**
     * Holds the last self-rendered ad from the most recent client-bidding load and stays null
     * otherwise; receiveBidResult reports only for this one ad.
     */
    private KsNativeAd ksNativeAd;
    /**
     * Plays the same role as ksNativeAd, but for template feed ads.
     */
    private KsFeedAd ksFeedAd;
    /**
     * Captured when the load Runnable runs, then handed to each KsNativeAdWrapper.
     */
    private Context context;

    /**
     * Exceptions thrown inside the Runnable reach the outer catch only if
     * ThreadHelper.runOnBackground runs it before returning; otherwise the catch covers just the
     * scheduling call.
     */
    @Override
    public void load(final Context context, final GMAdSlotNative adSlot, final GMCustomServiceConfig serviceConfig) {
        try {
            ThreadHelper.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    KsCustomerNative.this.context = context;

                    // A null load manager is treated as the Kuaishou SDK not being initialized,
                    // and the load fails with code -1.
                    if (KsAdSDK.getLoadManager() != null) {
                        long posId = 0;
                        try {
                            // A missing or non-numeric slot ID such as "abc" makes parseLong
                            // throw, so the load fails with -1 before any request is sent.
                            posId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                            Logger.e(TAG, "加载ks posId :" + posId);
                        } catch (Exception e) {
                            callLoadFail(new GMCustomAdError(-1, "代码位ID不合法"));
                            return;
                        }
                        // The slot's requested count becomes adNum, so asking for 3 requests up to
                        // 3 ads in one call.
                        final KsScene s = new KsScene.Builder(posId) // 此处的posId（必传）为快手平台配置的广告位Id
                                .adNum(adSlot.getAdCount()) // 请求广告数量
                                .build();
                        Logger.e(TAG, "加载ks getAdCount :" + adSlot.getAdCount());
                        // At most one branch runs; when neither self-render nor template render
                        // applies, no request is sent and neither callLoadSuccess nor callLoadFail
                        // is called.
                        if (isNativeAd()) {//加载自渲染广告
                            Log.i(TAG, "自渲染");
                            // Cleared before the request, so receiveBidResult skips the native
                            // report until this load assigns a new ad.
                            ksNativeAd = null;
                            KsAdSDK.getLoadManager().loadNativeAd(s, new KsLoadManager.NativeAdListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    Logger.e(TAG, "加载ks feed自渲染广告失败：code:" + code + "   msg:" + msg);
                                    callLoadFail(new GMCustomAdError(code, msg));
                                }

                                @Override
                                public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                                    if (list == null) {
                                        Logger.e(TAG, "加载ks feed自渲染广告广告成功，但没有返回数据");
                                    } else {
                                        Logger.e(TAG, "加载ks feed自渲染广告广告成功，数量:" + list.size());
                                    }
                                    // A null list and an empty list are both reported as load
                                    // failure 9999.
                                    if (list == null || list.isEmpty()) {
                                        callLoadFail(new GMCustomAdError(9999, "没有返回数据"));
                                        return;
                                    }
                                    List<GMCustomBaseNativeAd> gmCustomNativeAds = new ArrayList<>();
                                    for (KsNativeAd ad : list) {
                                        GMCustomBaseNativeAd baseNativeAd = new KsNativeAdWrapper(ad, KsCustomerNative.this.context);
                                        //已知晓ecpm
                                        if (isClientBidding()) {
                                            // Negative eCPM values are clamped to zero, so -3 is
                                            // bid as 0 while 120.5 passes through unchanged.
                                            double ecpm = ad.getECPM();
                                            ecpm = ecpm < 0 ? 0 : ecpm;
                                            Log.e(TAG, "ecpm:" + ecpm);
                                            // Overwritten on every pass of the loop, so with three
                                            // ads only the third is kept for bid reporting.
                                            ksNativeAd = ad;
                                            baseNativeAd.setBiddingPrice(ecpm);
                                        }
                                        gmCustomNativeAds.add(baseNativeAd);
                                    }
                                    // All wrapped ads go back in one call, in the order Kuaishou
                                    // delivered them.
                                    callLoadSuccess(gmCustomNativeAds);
                                }
                            });
                        } else if (isExpressRender()) {//模板渲染
                            Log.i(TAG, "模板");
                            // Cleared for the same reason as ksNativeAd in the self-render branch.
                            ksFeedAd = null;
                            KsAdSDK.getLoadManager().loadConfigFeedAd(s, new KsLoadManager.FeedAdListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    Log.i(TAG, "onNoAD errorCode = " + code + " errorMessage = " + msg);
                                    callLoadFail(new GMCustomAdError(code, msg));
                                }

                                @Override
                                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                                    if (list == null) {
                                        Logger.e(TAG, "加载ks feed模板广告广告成功，但没有返回数据");
                                    } else {
                                        Logger.e(TAG, "加载ks feed模板广告广告成功，数量:" + list.size());
                                    }
                                    if (list == null || list.isEmpty()) {
                                        callLoadFail(new GMCustomAdError(9999, "没有返回数据"));
                                        return;
                                    }
                                    List<GMCustomBaseNativeAd> gmCustomNativeAds = new ArrayList<>();
                                    for (KsFeedAd ad : list) {
                                        // This wrapper receives the load parameter context
                                        // directly rather than the context field.
                                        GMCustomBaseNativeAd baseNativeAd = new KsFeedAdWrapper(context, ad);
                                        //已知晓ecpm
                                        if (isClientBidding()) {
                                            double ecpm = ad.getECPM();
                                            ecpm = ecpm < 0 ? 0 : ecpm;
                                            Log.e(TAG, "ecpm:" + ecpm);
                                            // As in the native branch, only the last ad of the
                                            // list survives here.
                                            ksFeedAd = ad;
                                            baseNativeAd.setBiddingPrice(ecpm);
                                        }
                                        gmCustomNativeAds.add(baseNativeAd);
                                    }
                                    callLoadSuccess(gmCustomNativeAds);
                                }
                            });
                        } else {//其他类型
                            Log.i(TAG, "其他类型");
                        }
                    } else {
                        callLoadFail(new GMCustomAdError(-1, "快手SDK未初始化"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bidding type 1 is the check load uses to attach each ad's eCPM to its wrapper and to
     * remember the ad.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    /**
     * Reports the mediation outcome to whichever remembered ad is non-null; when neither is set,
     * only the log line runs.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        try {
            if (ksNativeAd != null) {
                if (win) {
                    // winnerPrice is truncated to an int, so 150.9 is sent as 150.
                    ksNativeAd.setBidEcpm((int) winnerPrice);
                } else {
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    // On a loss, the reported winning price is this ad's own eCPM plus
                    // PriceAdjuster.getOffset(); winnerPrice is not used on this path.
                    adExposureFailedReason.winEcpm = ksNativeAd.getECPM() + PriceAdjuster.getOffset(); //竞价胜出方的价格
                    ksNativeAd.reportAdExposureFailed(2, adExposureFailedReason);
                }
            }
            if (ksFeedAd != null) {
                if (win) {
                    ksFeedAd.setBidEcpm((int) winnerPrice);
                } else {
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    adExposureFailedReason.winEcpm = ksFeedAd.getECPM() + PriceAdjuster.getOffset(); //竞价胜出方的价格
                    ksFeedAd.reportAdExposureFailed(2, adExposureFailedReason);
                }
            }

            Log.e(TAG, "GdtCustomerNative receiveBidResult " +
                    "win = " + win + "  winnerPrice = " + winnerPrice + " loseReason = " + loseReason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
