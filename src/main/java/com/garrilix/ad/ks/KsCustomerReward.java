/*
 * Adapts a Kuaishou rewarded video ad to the GroMore custom reward adapter contract. load parses
 * the configured slot ID, requests rewarded video ads, and keeps only the first result in
 * ksRewardVideoAd. It then reports success, with the eCPM under client bidding, or failure, and
 * wires Kuaishou playback and reward events to the matching GroMore callbacks. showAd,
 * isReadyStatus and receiveBidResult all act on that stored ad, so none of them has an effect on
 * Kuaishou until a load has succeeded.
 */
package com.garrilix.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.PriceAdjuster;
import unnamed.ThreadHelper;

public class KsCustomerReward extends GMCustomRewardAdapter {
    private static final String TAG = "TMediationSDK_JL_" + KsCustomerReward.class.getSimpleName();

    /**
     * Set only by a successful load; when a later load returns no data, the previously stored ad
     * stays in place.
     */
    private KsRewardVideoAd ksRewardVideoAd;

    /**
     * Exceptions thrown inside the Runnable reach the outer catch only if ThreadHelper.runOnWorker
     * runs it before returning; otherwise the catch covers just the scheduling call.
     */
    @Override
    public void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig) {
        Log.i(TAG, "load reward video ");
        try {
            ThreadHelper.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "KsAdSDK.getLoadManager() = ");
                    // A null load manager fails the load with code -1 and the message
                    // "KsLoadManager is null".
                    if (KsAdSDK.getLoadManager() != null) {
                        Log.i(TAG, "1111111111111");
                        long posId = 0;
                        try {
                            // A missing or non-numeric slot ID makes parseLong throw, so the load
                            // fails with -1 before any request is made.
                            posId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                        } catch (Exception e) {
                            callLoadFail(new GMCustomAdError(-1, "代码位ID不合法"));
                            return;
                        }
                        // No adNum is set on this scene, unlike the native adapter.
                        final KsScene s = new KsScene.Builder(posId) // 此处的posId（必传）为快手平台配置的广告位Id
                                .build();
                        KsAdSDK.getLoadManager().loadRewardVideoAd(s, new KsLoadManager.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                callLoadFail(new GMCustomAdError(code, msg));
                            }

                            // Left empty; success and failure are reported only from
                            // onRewardVideoAdLoad and onError.
                            @Override
                            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adResultData) {

                            }

                            @Override
                            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                                // Only the first ad is used, so from a list of two the second is
                                // dropped; a null or empty list fails the load with -2.
                                if (list != null && list.size() > 0) {
                                    ksRewardVideoAd = list.get(0);
                                    //已知晓ecpm
                                    if (isClientBidding()) {
                                        // Clamped at zero, so -1 becomes 0; the price reaches
                                        // mediation through callLoadSuccess(ecpm), while other
                                        // bidding types use the no-argument form.
                                        double ecpm = ksRewardVideoAd.getECPM();
                                        ecpm = ecpm < 0 ? 0 : ecpm;
                                        Log.e(TAG, "ecpm:" + ecpm);
                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadSuccess();
                                    }
                                    // Attached right after success is reported and kept on this ad
                                    // for its lifetime; each Kuaishou playback event maps to
                                    // exactly one GroMore reward callback.
                                    ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                        @Override
                                        public void onAdClicked() {
                                            callRewardClick();
                                        }

                                        @Override
                                        public void onPageDismiss() {
                                            callRewardedAdClosed();
                                        }

                                        // The error code and extra value are dropped, so mediation
                                        // learns only that playback failed.
                                        @Override
                                        public void onVideoPlayError(int code, int extra) {
                                            callRewardVideoError();
                                        }

                                        @Override
                                        public void onVideoPlayEnd() {
                                            callRewardVideoComplete();
                                        }

                                        // playDuration is not forwarded; mediation sees only that
                                        // the video was skipped.
                                        @Override
                                        public void onVideoSkipToEnd(long playDuration) {
                                            callRewardSkippedVideo();
                                        }

                                        // The start of video playback, not the page opening, is
                                        // what counts as the ad being shown.
                                        @Override
                                        public void onVideoPlayStart() {
                                            callRewardedAdShow();
                                        }

                                        @Override
                                        public void onRewardVerify() {
                                            // The reward is always marked as verified; its amount
                                            // and name come from the load slot, falling back to 0
                                            // and "" when the slot is null.
                                            callRewardVerify(new RewardItem() {
                                                @Override
                                                public boolean rewardVerify() {
                                                    return true;
                                                }

                                                @Override
                                                public float getAmount() {
                                                    return adSlot != null ? adSlot.getRewardAmount() : 0;
                                                }

                                                @Override
                                                public String getRewardName() {
                                                    return adSlot != null ? adSlot.getRewardName() : "";
                                                }

                                                @Override
                                                public Map<String, Object> getCustomData() {
                                                    return null;
                                                }
                                            });
                                        }

                                        // Extra rewards and step rewards are received but not
                                        // forwarded.
                                        @Override
                                        public void onExtraRewardVerify(int rewardAmount) {

                                        }

                                        @Override
                                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                                        }
                                    });
                                } else {
                                    callLoadFail(new GMCustomAdError(-2, "no data"));
                                }
                            }
                        });
                    } else {
                        callLoadFail(new GMCustomAdError(-1, "KsLoadManager is null"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lifecycle hooks only log after delegating to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    /**
     * Playback is handed to ThreadHelper.runOnMainThread; nothing happens if no ad has loaded, and
     * the video plays with sound enabled.
     */
    @Override
    public void showAd(final Activity activity) {
        Log.i(TAG, "自定义的showAd");
        try {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (ksRewardVideoAd != null) {
                        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
                        builder.videoSoundEnable(true);
                        ksRewardVideoAd.showRewardVideoAd(activity, builder.build());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits at most 500 ms for the check; a timeout, an exception or a null result all yield
     * AD_IS_NOT_READY.
     */
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        try {
            GMAdConstant.AdIsReadyStatus adIsReadyStatus = ThreadHelper.callOnBackground(new Callable<GMAdConstant.AdIsReadyStatus>() {
                @Override
                public GMAdConstant.AdIsReadyStatus call() throws Exception {
                    // Being ready needs both a stored ad and isAdEnable returning true.
                    if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
                        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                    }
                    return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }).get(500, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                return adIsReadyStatus;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * Bidding type 1 makes load pass the clamped eCPM to callLoadSuccess.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    /**
     * On a win, the truncated winnerPrice is sent, so 88.7 becomes 88; on a loss, winEcpm is built
     * from this ad's own eCPM plus PriceAdjuster.getOffset(), and winnerPrice is unused.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        try {
            if (ksRewardVideoAd != null) {
                if (win) {
                    ksRewardVideoAd.setBidEcpm((int) winnerPrice);
                } else {
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    adExposureFailedReason.winEcpm = ksRewardVideoAd.getECPM() + PriceAdjuster.getOffset(); //竞价胜出方的价格
                    ksRewardVideoAd.reportAdExposureFailed(2, adExposureFailedReason);
                }
            }
            Log.e(TAG, "GdtCustomerReward receiveBidResult " +
                    "win = " + win + "  winnerPrice = " + winnerPrice + " loseReason = " + loseReason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
