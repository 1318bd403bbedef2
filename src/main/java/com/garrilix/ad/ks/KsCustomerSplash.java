/*
 * Adapts a splash-screen ad from the kwad SDK to the GM custom splash adapter. `load` parses the
 * slot id and requests the ad in the background, then reports the outcome through
 * `callLoadSuccess` or `callLoadFail`. A successful result is kept in `splashAd`, which
 * `isReadyStatus`, `receiveBidResult` and `showAd` all read and skip when it is null. The
 * `context` captured in `load` is reused by `showAd` and cleared by `onDestroy`, so a show only
 * does anything after a load has succeeded and before destroy.
 */
package com.garrilix.ad.ks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.PriceAdjuster;
import unnamed.ThreadHelper;

public class KsCustomerSplash extends GMCustomSplashAdapter {
    private static final String TAG = "TMediationSDK_JL_" + KsCustomerSplash.class.getSimpleName();
    /**
     * Null until a load returns a non-null ad; it is replaced only by a later successful load,
     * never reset.
     */
    private KsSplashScreenAd splashAd;
    /**
     * Written on the background thread inside `load` and nulled in `onDestroy`; `showAd` reads it
     * to pick the view context.
     */
    private Context context;

    /**
     * Bidding type 1 makes `load` pass the ad's eCPM to `callLoadSuccess` instead of the
     * no-argument form.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        try {
            // The readiness check runs as a `Callable` handed to `ThreadHelper.postTask`, and the
            // caller waits at most 500 ms for it. A timeout, interruption or any thrown failure
            // lands in the catch and yields `AD_IS_NOT_READY`.
            GMAdConstant.AdIsReadyStatus get = (GMAdConstant.AdIsReadyStatus) ThreadHelper.postTask(new Callable<GMAdConstant.AdIsReadyStatus>() {
                @Override
                public GMAdConstant.AdIsReadyStatus call() throws Exception {
                    if (splashAd != null && splashAd.isAdEnable()) {
                        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                    }
                    return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }).get(500, TimeUnit.MILLISECONDS);
            // A null result is also treated as not ready, so this method never returns null.
            return get != null ? get : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void load(final Context context, GMAdSlotSplash splash, final GMCustomServiceConfig serviceConfig) {

        try {
            // The whole request runs through `ThreadHelper.runInBackground`, so `load` returns
            // before any result exists. Callers learn the outcome only through the `callLoad*`
            // callbacks.
            ThreadHelper.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Stored on the background thread, so a `showAd` that runs before this step
                    // sees a null context.
                    KsCustomerSplash.this.context = context;
                    Log.i(TAG,"2222222222222");
                    // With no load manager, the load fails with code -1.
                    if (KsAdSDK.getLoadManager() != null) {
                        Log.i(TAG,"33333333333333333333333");
                        final long posId;
                        try {
                            // A null or non-numeric slot id makes the parse throw, which fails the
                            // load with -1 and sends no request. For example, "12345" becomes
                            // 12345L, while "abc" fails.
                            posId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                        } catch (Exception e) {
                            callLoadFail(new GMCustomAdError(-1, "代码位ID不合法"));
                            return;
                        }

                        KsScene scene = new KsScene.Builder(posId)
                                .needShowMiniWindow(true)
                                .build();
                        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                //加载失败
                                callLoadFail(new GMCustomAdError(code, msg));
                            }

                            @Override
                            public void onRequestResult(int adNumber) {
                            }

                            @Override
                            public void onSplashScreenAdLoad(@Nullable final KsSplashScreenAd splashScreenAd) {

                                // A null ad fails the load with code -1, and splashAd
                                // keeps its previous value.
                                if (splashScreenAd != null) {
                                    //加载成功
                                    splashAd = splashScreenAd;
                                    // Under client bidding, a negative eCPM is clamped to 0 before
                                    // it is reported. For example, -5 reports 0 and 1200 reports
                                    // 1200.
                                    if (isClientBidding()) {
                                        double ecpm = splashScreenAd.getECPM();
                                        if (ecpm < 0) {
                                            ecpm = 0;
                                        }
                                        Log.e(TAG, "ecpm:" + ecpm);
                                        //client bidding
                                        callLoadSuccess(ecpm);
                                    }else{
                                        callLoadSuccess();
                                    }
                                } else {
                                    callLoadFail(new GMCustomAdError(-1, "splash ad is null"));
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
     * Only the context is released; `splashAd` stays referenced.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        context = null;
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

    /**
     * Only acts when an ad is loaded. A win passes the winning price to the SDK, and a loss
     * reports an exposure failure carrying a computed win price. The superclass is told first, and
     * any exception is only printed.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason,
                                 Map<String, Object> adm) {
        super.receiveBidResult(win, winnerPrice, loseReason, adm);

        try {
            if (splashAd != null) {
                if (win) {
                    // The double price is truncated by the int cast. For example, 123.9 becomes
                    // 123.
                    splashAd.setBidEcpm((int) winnerPrice);
                } else {

                    AdExposureFailedReason reason = new AdExposureFailedReason();
                    // 竞胜价格
                    reason.winEcpm = splashAd.getECPM()+ PriceAdjuster.getPriceOffset();

                    splashAd.reportAdExposureFailed(
                            2, reason);
                }
            }

            Log.e(TAG, "GdtCustomerSplash receiveBidResult" + " win = " + win + "  winnerPrice = " + winnerPrice + " loseReason = " + loseReason);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showAd(final ViewGroup container) {

        try {
            // The view is built and attached on the main thread because it changes the view
            // hierarchy.
            ThreadHelper.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    if (splashAd != null && container != null) {

                        // Uses the application context when a context was captured by `load`, and
                        // null otherwise.
                        Context showContext = context==null?context:context.getApplicationContext();
                        // Show start, show end, skip and click are forwarded to the GM callbacks.
                        // Show errors and download-dialog events are received but not forwarded.
                        View splashView = splashAd.getView(showContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                // 广告被点击
                                callSplashAdClicked();
                            }

                            @Override
                            public void onAdShowStart() {
                                // 广告曝光
                                callSplashAdShow();
                            }

                            @Override
                            public void onAdShowEnd() {
                                // 广告曝光结束
                                callSplashAdDismiss();
                            }

                            @Override
                            public void onSkippedAd() {
                                // 广告跳过

                                callSplashAdSkip();
                            }

                            @Override
                            public void onAdShowError(int code, String msg) {
                                // 广告展示错误
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                                // 下载对话框弹出
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                                // 下载对话框消失
                            }

                            @Override
                            public void onDownloadTipsDialogCancel() {
                                // 下载对话框取消
                            }
                        });
                        if (splashView != null) {
                            // The view is detached from any previous parent first, because
                            // `addView` rejects a view that already has one.
                            ViewParent parent = splashView.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(splashView);
                            }
                            // update height and width
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            splashView.setLayoutParams(lp);
                            // Clears the container so the splash view ends up as its only child.
                            container.removeAllViews();
                            container.addView(splashView);

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
