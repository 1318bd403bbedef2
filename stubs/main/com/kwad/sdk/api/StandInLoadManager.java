// Stand-in for the Kuaishou ad SDK (com.kwad), which cannot be had: called members only.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Stand-in only: every request fills with the scene's number of placeholder ads, on the main looper. */
class StandInLoadManager implements KsLoadManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Every load here succeeds with scene.adNum placeholder ads and never calls onError, whereas
     * the real SDK requests its ads from its servers, so a load there can fail.
     */
    private static List<StandInAd> fill(KsScene scene) {
        List<StandInAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(new StandInAd(scene.posId));
        }
        return ads;
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StandInAd ad = new StandInAd(scene.posId);
        MAIN.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> ads = new ArrayList<>(fill(scene));
        MAIN.post(() -> {
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> ads = new ArrayList<>(fill(scene));
        MAIN.post(() -> {
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    @Override
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        List<KsInterstitialAd> ads = new ArrayList<>(fill(scene));
        MAIN.post(() -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        List<KsNativeAd> ads = new ArrayList<>(fill(scene));
        MAIN.post(() -> listener.onNativeAdLoad(ads));
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        List<KsFeedAd> ads = new ArrayList<>(fill(scene));
        MAIN.post(() -> listener.onFeedAdLoad(ads));
    }
}
