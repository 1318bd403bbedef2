/*
 * Loads and shows a Ks interstitial ad for the mediation layer. load parses the slot id on a
 * ThreadHelper background thread, requests the ad and keeps the first one in interstitialAd. It
 * answers with callLoadFail, or with callLoadSuccess, which carries a clamped eCPM under bidding
 * type 1. receiveBidResult reports the auction outcome on that same stored ad, and showAd plays it
 * on the main thread with sound enabled; both do nothing before a load has succeeded. Show, click
 * and close events are forwarded to the mediation callbacks.
 */
package com.garrilix.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import java.util.Map;

import unnamed.PriceAdjuster;
import unnamed.ThreadHelper;

public class KsCustomerInterstitial extends GMCustomInterstitialAdapter {
    private static final String TAG = "TMediationSDK_JL_" + KsCustomerInterstitial.class.getSimpleName();

    /**
     * 快手插屏广告
     */
    private KsInterstitialAd interstitialAd;

    public KsCustomerInterstitial() {
    }


    /**
     * Bidding type 1 is client bidding and 2 is server bidding. load consults only the client
     * check, so any other type, 2 included, reports success without an eCPM.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    // 加载广告，加载成功调用callLoadSuccess，失败调用callLoadFail
    @Override
    public void load(Context context, GMAdSlotInterstitial gmAdSlotInterstitial, final GMCustomServiceConfig config) {
        try {
            // Runs on a ThreadHelper background thread, so load returns at once and the outcome
            // arrives later through the listener.
            ThreadHelper.runInBackground(new Runnable() {
                @Override
                public void run() {
                    if (KsAdSDK.getLoadManager() != null) {
                        Log.i("yyy", "1111111111111");
                        long posId;
                        try {
                            // A slot id that is not a decimal long, such as "abc" or null, fails
                            // the load with code -1 before any request is made.
                            posId = Long.parseLong(config.getADNNetworkSlotId());
                        } catch (Exception e) {
                            callLoadFail(new GMCustomAdError(-1, "代码位ID不合法"));
                            return;
                        }
                        KsScene scene = new KsScene.Builder(posId).build();
                        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                callLoadFail(new GMCustomAdError(i, s));
                            }

                            // Ignored; the load outcome comes only from onInterstitialAdLoad or
                            // onError.
                            @Override
                            public void onRequestResult(int i) {

                            }

                            @Override
                            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                                if (list != null && list.size() > 0) {
                                    // Only the first ad is kept, and it replaces any ad from an
                                    // earlier load.
                                    interstitialAd = list.get(0);
                                    if (isClientBidding()) {
                                        double ecpm = interstitialAd.getECPM();
                                        // Negative eCPM values are reported as 0, e.g. -3 becomes
                                        // 0.0; other values pass through unchanged.
                                        if (ecpm < 0) {
                                            ecpm = 0.0d;
                                        }
                                        Log.e(TAG, "ecpm:" + ecpm);
                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadSuccess();
                                    }

                                    // Skip, close and page dismiss all report
                                    // callInterstitialClosed, and the three video callbacks are
                                    // ignored, so only show, click and close events reach the
                                    // mediation layer.
                                    interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                        @Override
                                        public void onAdClicked() {
                                            callInterstitialAdClick();
                                        }

                                        @Override
                                        public void onPageDismiss() {
                                            callInterstitialClosed();
                                        }

                                        @Override
                                        public void onVideoPlayError(int what, int extra) {

                                        }

                                        @Override
                                        public void onVideoPlayEnd() {

                                        }

                                        @Override
                                        public void onVideoPlayStart() {

                                        }

                                        @Override
                                        public void onSkippedAd() {
                                            callInterstitialClosed();
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            callInterstitialClosed();
                                        }

                                        @Override
                                        public void onAdShow() {
                                            callInterstitialShow();
                                        }
                                    });

                                } else {
                                    // A null or empty list fails the load with code -2.
                                    callLoadFail(new GMCustomAdError(-2, "no data"));
                                }
                            }
                        });

                    } else {
                        // Without a load manager, nothing is requested and the load fails with
                        // code -1.
                        callLoadFail(new GMCustomAdError(-1, "KsAdSDK not initialized"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // The lifecycle hooks only delegate to the base class and log; the stored ad is kept.
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void receiveBidResult(boolean win, final double winnerPrice, int loseReason, Map<String, Object> extraOffers) {
        super.receiveBidResult(win, winnerPrice, loseReason, extraOffers);

        try {
            // 向快手上报竞价结果
            if (interstitialAd != null) {
                if (win) {
                    // A won auction reports the winner price truncated to an int, e.g. 8.7 becomes
                    // 8.
                    interstitialAd.setBidEcpm((int) winnerPrice);

                } else {

                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    // A lost auction reports the ad's own eCPM plus PriceAdjuster's offset as the
                    // winning price, with reason code 2; e.g. 50 plus an offset of 10 gives 60.
                    // Nothing is reported if no ad has loaded.
                    adExposureFailedReason.winEcpm = interstitialAd.getECPM() + PriceAdjuster.getPriceOffset();
                    interstitialAd.reportAdExposureFailed(2, adExposureFailedReason);

                }
            }
            Log.e(TAG, "GdtCustomerInterstitial receiveBidResult win = " + win + "  winnerPrice = " + winnerPrice + " loseReason = " + loseReason);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showAd(final Activity activity) {
        Log.i(TAG, "自定义的showAd");
        try {
            // Display is posted to the main thread and is skipped when no ad has loaded; the play
            // config turns sound on.
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) {
                        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                .videoSoundEnable(true)
                                .build();
                        interstitialAd.showInterstitialAd(activity, config);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
