/*
 * load() ends at once when ads are off; otherwise it arms a five-second timeout and loads the ad
 * through loadAd(), at once or after the mediation config arrives. Load success puts the ad into
 * the container, and the show callback cancels the timeout, reports and starts the skip countdown.
 * Each end the listener hears goes through dismiss(), which runs once and clears all pending
 * handler work. The clicked-ad return path needs stop() to be called before resume().
 */
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.garrilix.common.app.AppApplication;

import unnamed.AdEventReporter;
import unnamed.Analytics;
import unnamed.LogUtil;
import unnamed.SplashAdListener;

/**
 * GroMore splash of the cold start and of the inner splash. load() fetches one splash ad into the
 * container and shows it with a skip countdown on skipView. The listener hears onAdLoaded when the
 * ad is about to show and onAdDismiss once, when the splash is over: closed, skipped, counted down,
 * failed, timed out, switched off, or left for a clicked ad and come back to.
 */
public class SplashAdPresenter {
    private static final String TAG = "SplashAdPresenter";
    private static final String SLOT_ID = "splash";
    /** Longest wait for an ad to load and show before the splash gives up. */
    private static final long LOAD_TIMEOUT_MS = 5000;
    /**
     * Countdown start: tick shows 5 at once, then 4, 3, 2 and 1 a second apart, and the tick one
     * second after 1 finds 0 and dismisses, so the countdown lasts about five seconds.
     */
    private static final int SKIP_SECONDS = 5;

    private final Activity activity;
    private final FrameLayout container;
    private final SplashAdListener listener;
    private final TextView skipView;
    /** 1 the inner splash before a tab or page, otherwise the cold start. */
    private final int type;
    /**
     * Main-thread handler carrying both the timeout and the ticks, so one
     * removeCallbacksAndMessages(null) cancels all pending work.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so loadAd and destroy unregister the same object that load registered.
     */
    private final GMSettingConfigCallback configCallback = this::loadAd;
    private final Runnable timeout = () -> dismiss("timeout");
    private final Runnable tick = this::tick;
    private GMSplashAd splashAd;
    private AdEventReporter reporter;
    private int secondsLeft;
    private boolean shown;
    private boolean clicked;
    /**
     * leftApp becomes true only in stop() after a click; resume() then ends the splash.
     */
    private boolean leftApp;
    private boolean dismissed;

    public SplashAdPresenter(Activity activity, FrameLayout container, SplashAdListener listener, TextView skipView, int type) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.skipView = skipView;
        this.type = type;
        // The skip view stays hidden until the ad shows; tapping it ends the splash through
        // dismiss like any other end.
        if (skipView != null) {
            skipView.setVisibility(View.GONE);
            skipView.setOnClickListener(v -> dismiss("skip"));
        }
    }

    public void load() {
        if (AppApplication.instance.isCloseAllAd()) {
            dismiss("ads off");
            return;
        }
        // Armed before waiting for the config, so a config that never arrives still ends the
        // splash after five seconds.
        handler.postDelayed(timeout, LOAD_TIMEOUT_MS);
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void loadAd() {
        // Unregistered first because this method also runs as the config callback; it returns
        // early when the timeout or destroy already ended the splash.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if (dismissed) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        splashAd = new GMSplashAd(activity, SLOT_ID);
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                handler.removeCallbacks(timeout);
                shown = true;
                report("1");
                startCountdown();
            }

            @Override
            public void onAdClicked() {
                clicked = true;
                report("2");
            }

            @Override
            public void onAdSkip() {
                dismiss("ad skipped");
            }

            @Override
            public void onAdDismiss() {
                dismiss("ad closed");
            }

            @Override
            public void onAdShowFail(AdError error) {
                dismiss("show failed: " + error.message);
            }
        });
        splashAd.loadAd(new GMAdSlotSplash.Builder().setImageAdSize(metrics.widthPixels, metrics.heightPixels).build(),
                new GMSplashAdLoadCallback() {
                    @Override
                    public void onSplashAdLoadSuccess() {
                        // A load that finishes after the timeout or while the screen closes is
                        // dropped without showing.
                        if (dismissed || activity.isFinishing()) {
                            return;
                        }
                        Analytics.getInstance().onEvent(AppApplication.instance, "count_splash_load_success");
                        listener.onAdLoaded();
                        splashAd.showAd(container);
                    }

                    @Override
                    public void onSplashAdLoadFail(AdError error) {
                        dismiss("load failed: " + error.code + " " + error.message);
                    }
                });
    }

    private void startCountdown() {
        // Without a skip view there is no countdown, and once shown the splash ends only through
        // the ad's own callbacks or the clicked-ad return path.
        if (skipView == null) {
            return;
        }
        secondsLeft = SKIP_SECONDS;
        skipView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(tick);
        tick();
    }

    private void tick() {
        if (secondsLeft <= 0) {
            dismiss("counted down");
            return;
        }
        skipView.setText("跳过 " + secondsLeft);
        secondsLeft--;
        handler.postDelayed(tick, 1000);
    }

    private void report(String eventType) {
        // Without eCPM info nothing is reported; the reporter is made on first use and reused
        // after that.
        GMAdEcpmInfo info = splashAd == null ? null : splashAd.getShowEcpm();
        if (info == null) {
            return;
        }
        if (reporter == null) {
            reporter = new AdEventReporter();
        }
        String name = info.getCustomAdNetworkPlatformName() != null ? info.getCustomAdNetworkPlatformName() : info.getAdNetworkPlatformName();
        reporter.report(info.getAdNetworkRitId(), name, "开屏", eventType, info.getPreEcpm(),
                type == 1 ? "页面开屏" : "启动开屏", info.getRequestId());
    }

    private void dismiss(String why) {
        // First caller wins: later closes, skips, ticks or timeouts return here, so the listener
        // hears onAdDismiss once.
        if (dismissed) {
            return;
        }
        dismissed = true;
        LogUtil.d(TAG, "dismiss: " + why);
        handler.removeCallbacksAndMessages(null);
        listener.onAdDismiss();
    }

    /** The countdown waits while the screen is paused. */
    public void pause() {
        // Only the tick is removed; the load timeout keeps running while paused.
        handler.removeCallbacks(tick);
    }

    /** Back from a clicked ad the splash ends; otherwise the countdown goes on. */
    public void resume() {
        // leftApp is checked first, so coming back from a clicked ad ends the splash even
        // mid-countdown.
        if (leftApp) {
            dismiss("back from the ad");
        } else if (shown && !dismissed && skipView != null) {
            handler.removeCallbacks(tick);
            // Resumes one second later; secondsLeft has already moved on, so a countdown paused
            // after showing 3 next shows 2.
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        // A stop without a prior click, such as going to the background, leaves the splash
        // running.
        if (clicked) {
            leftApp = true;
        }
    }

    public void destroy() {
        // Marks the splash over without calling the listener, so pending loads and later SDK
        // callbacks do nothing.
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }
}
