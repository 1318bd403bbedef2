/*
 * Loads and shows a full-screen video ad from the Ks SDK for the mediation layer. load parses the
 * slot id, requests the ad off the calling thread, keeps the first returned ad in fullScreenAd and
 * answers with callLoadFail or callLoadSuccess, which carries a clamped eCPM under bidding type 1.
 * fullScreenAd is shared by every later step: isReadyStatus polls it, receiveBidResult reports the
 * auction outcome on it and showAd plays it on the main thread. Before a load has succeeded, the
 * first yields not ready and the other two do nothing. Playback events are forwarded to the
 * matching mediation callbacks.
 */
package com.garrilix.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import unnamed.PriceAdjuster;
import unnamed.ThreadHelper;

public class KsCustomerFullVideo extends GMCustomFullVideoAdapter {
    private static final String TAG = "TMediationSDK_JL_" + KsCustomerFullVideo.class.getSimpleName();

    /**
     * 快手全屏视频广告
     */
    private KsFullScreenVideoAd fullScreenAd;

    public KsCustomerFullVideo() {
    }

    /**
     * isBidding and isClientBidding test the same value, bidding type 1; load consults only
     * isClientBidding.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        try {
            // The check runs as a task through ThreadHelper.submit and the caller waits at most
            // 500 ms. A timeout, an interruption or an exception from the task lands in the catch
            // and yields AD_IS_NOT_READY, as does a null result.
            Future<GMAdConstant.AdIsReadyStatus> future = ThreadHelper.submit(new Callable<GMAdConstant.AdIsReadyStatus>() {
                @Override
                public GMAdConstant.AdIsReadyStatus call() throws Exception {
                    if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
                        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                    }
                    return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            });
            GMAdConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            if (status != null) {
                return status;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    // 加载广告，加载成功调用callLoadSuccess，失败调用callLoadFail
    @Override
    public void load(Context context, GMAdSlotFullVideo adSlotFullVideo, final GMCustomServiceConfig config) {

        Log.i(TAG, "load full video ");
        try {
            // The request runs on a new thread, so load returns before any result; the outcome
            // arrives later through callLoadSuccess or callLoadFail from the listener below.
            ThreadHelper.runOnNewThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "KsAdSDK.getLoadManager() ");
                    if (KsAdSDK.getLoadManager() != null) {
                        Log.i(TAG, "1111111111111");
                        long posId;
                        try {
                            // The slot id must be a decimal long: "945123" becomes 945123, while
                            // "abc" or null throws NumberFormatException and fails the load with
                            // code -1 before any request is made.
                            posId = Long.parseLong(config.getADNNetworkSlotId());
                        } catch (Exception e) {
                            callLoadFail(new GMCustomAdError(-1, "代码位ID不合法"));
                            return;
                        }
                        KsScene scene = new KsScene.Builder(posId).build();
                        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                callLoadFail(new GMCustomAdError(i, s));
                            }

                            @Override
                            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                                if (list != null && list.size() > 0) {
                                    // Only the first ad of the batch is kept, and a later
                                    // successful load overwrites it.
                                    fullScreenAd = list.get(0);
                                    if (isClientBidding()) {
                                        double ecpm = fullScreenAd.getECPM();
                                        // A negative eCPM is passed on as 0, e.g. -1 becomes 0.0;
                                        // any other value passes through unchanged.
                                        if (ecpm < 0) {
                                            ecpm = 0.0d;
                                        }
                                        Log.e(TAG, "ecpm:" + ecpm);
                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadSuccess();
                                    }

                                    // Attached only after load success has been reported. Play
                                    // start is reported as the show event, play end as completion
                                    // and page dismiss as close, while play errors drop their two
                                    // codes.
                                    fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                        @Override
                                        public void onAdClicked() {
                                            callFullVideoAdClick();
                                        }

                                        @Override
                                        public void onVideoPlayError(int i, int i1) {
                                            callFullVideoError();
                                        }

                                        @Override
                                        public void onVideoPlayEnd() {
                                            callFullVideoComplete();
                                        }

                                        @Override
                                        public void onVideoPlayStart() {
                                            callFullVideoAdShow();
                                        }

                                        @Override
                                        public void onSkippedVideo() {
                                            callFullVideoSkippedVideo();
                                        }

                                        @Override
                                        public void onPageDismiss() {
                                            callFullVideoAdClosed();
                                        }
                                    });
                                } else {
                                    // A null or empty batch counts as a failure with code -2.
                                    callLoadFail(new GMCustomAdError(-2, "no data"));
                                }
                            }

                            // The load outcome is taken only from onFullScreenVideoAdLoad or
                            // onError; this callback has no effect.
                            @Override
                            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

                            }
                        });
                    } else {
                        // When KsAdSDK.getLoadManager returns null, no request is made and the
                        // load fails with code -1.
                        callLoadFail(new GMCustomAdError(-1, "KsLoadManager is null"));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // The three lifecycle hooks only delegate to the base class and log; none of them touches
        // fullScreenAd.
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
        // The base class is told first, then the outcome is reported on the loaded ad; with no ad
        // loaded, only the log line runs.
        super.receiveBidResult(win, winnerPrice, loseReason, extraOffers);

        try {
            // 向快手上报竞价结果
            if (fullScreenAd != null) {
                if (win) {
                    // The winning price is truncated to an int, e.g. 12.9 becomes 12.
                    fullScreenAd.setBidEcpm((int) winnerPrice);

                } else {
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    // The reported winning price is the ad's own eCPM plus PriceAdjuster's offset,
                    // e.g. 100 plus an offset of 5 gives 105, and it is sent with reason code 2.
                    adExposureFailedReason.winEcpm = fullScreenAd.getECPM() + PriceAdjuster.getPriceOffset();
                    fullScreenAd.reportAdExposureFailed(2, adExposureFailedReason);

                }
            }

            Log.e(TAG, "GdtCustomerFullVideo receiveBidResult win = " + win + "  winnerPrice = " + winnerPrice + " loseReason = " + loseReason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(final Activity activity) {
        Log.i(TAG, "自定义的showAd");
        try {
            // Playback is posted to the main thread; if the activity is null or no ad has loaded,
            // nothing is shown and no callback fires.
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && fullScreenAd != null) {
                        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
                        fullScreenAd.showFullScreenVideoAd(activity, builder.build());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
