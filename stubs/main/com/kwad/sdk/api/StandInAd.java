// Stand-in for the Kuaishou ad SDK (com.kwad), which cannot be had: called members only.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in only: one placeholder ad of every kind, an orange box with the word "Ad". Full-screen
 * shows play their listener sequence (start, reward, end, dismiss) on the main looper; feed and
 * native ads report their show once their view is handed out or registered; the splash shows for
 * three seconds and ends.
 */
class StandInAd implements KsSplashScreenAd, KsRewardVideoAd, KsFullScreenVideoAd, KsInterstitialAd, KsFeedAd, KsNativeAd {
    private static final String TAG = "KsStandIn";
    private static final long SPLASH_MS = 3000;
    private final long posId;
    private int bidEcpm;
    private boolean shown;
    private RewardAdInteractionListener rewardListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private KsInterstitialAd.AdInteractionListener interstitialListener;
    private KsFeedAd.AdInteractionListener feedListener;
    private VideoPlayListener videoListener;

    StandInAd(long posId) {
        this.posId = posId;
    }

    static View box(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xFF, 0x6A, 0x00));
        view.setGravity(Gravity.CENTER);
        int pad = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public int getECPM() {
        // Fixed at 0 here, where the Kuaishou SDK returns the loaded ad's own eCPM.
        return 0;
    }

    @Override
    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    @Override
    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
        Log.i(TAG, "slot " + posId + " lost the bid to " + (reason == null ? "?" : reason.winEcpm));
    }

    @Override
    public boolean isAdEnable() {
        return !shown;
    }

    // Splash

    @Override
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        if (context == null) {
            return null;
        }
        View view = box(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        shown = true;
        StandInLoadManager.MAIN.post(listener::onAdShowStart);
        StandInLoadManager.MAIN.postDelayed(listener::onAdShowEnd, SPLASH_MS);
        return view;
    }

    // Reward video

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        // The activity and config are ignored and no page opens, where the SDK plays the video in
        // its own page and calls these listener methods as playback goes.
        shown = true;
        StandInLoadManager.MAIN.post(() -> {
            RewardAdInteractionListener l = rewardListener;
            if (l != null) {
                l.onVideoPlayStart();
                l.onRewardVerify();
                l.onVideoPlayEnd();
                l.onPageDismiss();
            }
        });
    }

    // Full-screen video

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        StandInLoadManager.MAIN.post(() -> {
            FullScreenVideoAdInteractionListener l = fullScreenListener;
            if (l != null) {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onPageDismiss();
            }
        });
    }

    // Interstitial

    @Override
    public void setAdInteractionListener(KsInterstitialAd.AdInteractionListener listener) {
        interstitialListener = listener;
    }

    @Override
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        StandInLoadManager.MAIN.post(() -> {
            KsInterstitialAd.AdInteractionListener l = interstitialListener;
            if (l != null) {
                l.onAdShow();
                l.onAdClosed();
            }
        });
    }

    // Template feed

    @Override
    public void setVideoSoundEnable(boolean enable) {
    }

    @Override
    public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) {
        feedListener = listener;
    }

    @Override
    public View getFeedView(Context context) {
        View view = box(context);
        view.setOnClickListener(v -> {
            if (feedListener != null) {
                feedListener.onAdClicked();
            }
        });
        shown = true;
        StandInLoadManager.MAIN.post(() -> {
            if (feedListener != null) {
                feedListener.onAdShow();
            }
        });
        return view;
    }

    // Self-rendered native: a video ad whose video view is the placeholder box

    @Override
    public String getActionDescription() {
        // From here to getVideoHeight, fixed values stand in for the data the SDK fills from the
        // loaded ad, so the icon, logo, app name, cover and video URL are null for every ad.
        return null;
    }

    @Override
    public String getAdDescription() {
        return "Placeholder ad";
    }

    @Override
    public String getAdSource() {
        return "Ad";
    }

    @Override
    public String getAdSourceLogoUrl(int type) {
        return null;
    }

    @Override
    public String getAppIconUrl() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getProductName() {
        return "Kuaishou";
    }

    @Override
    public float getAppScore() {
        return 0;
    }

    @Override
    public int getInteractionType() {
        return 2;
    }

    @Override
    public int getMaterialType() {
        return 1;
    }

    @Override
    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    @Override
    public KsImage getVideoCoverImage() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        StandInLoadManager.MAIN.post(() -> {
            if (videoListener != null) {
                videoListener.onVideoPlayReady();
                videoListener.onVideoPlayStart();
            }
        });
        return box(context);
    }

    @Override
    public void setVideoPlayListener(VideoPlayListener listener) {
        videoListener = listener;
    }

    /**
     * Both reports do nothing here, where in the SDK they record playback of a video the app plays
     * itself.
     */
    @Override
    public void reportAdVideoPlayStart() {
    }

    @Override
    public void reportAdVideoPlayEnd() {
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, KsNativeAd.AdInteractionListener listener) {
        // The container is ignored and the show is reported at once, where the SDK reports it when
        // the ad is actually seen.
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) {
                    v.setOnClickListener(x -> listener.onAdClicked(x, this));
                }
            }
        }
        shown = true;
        StandInLoadManager.MAIN.post(() -> listener.onAdShow(this));
    }
}
