/*
 * Shows one native express ad from a mediation SDK inside a caller-supplied FrameLayout and
 * reports its eCPM on show and click. showFeedAd resets state and calls loadAdWhenConfigReady,
 * which calls loadFeedAd either at once or from configCallback once the SDK config has loaded. The
 * load callback keeps the first returned ad in cachedAd, and if needReload is set it calls
 * showCachedAd. That method binds the listeners and calls render, and onRenderSuccess places the
 * view in the container. Render failures and unusable cached ads start another load, limited by
 * the shared loadRetryCount.
 */
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.garrilix.common.app.AppApplication;

import java.util.List;

import unnamed.AdEventReporter;
import unnamed.AppConstants;
import unnamed.DensityUtil;
import unnamed.LogUtil;
import unnamed.SpHelper;

/**
 * Holds mutable state that the load, render and show callbacks all read and write, so one instance
 * serves one container at a time.
 */
public class FeedAdPresenter {
    private Activity hostActivity;//当前Activity
    private Activity currentActivity;//当前Activity
    private GMUnifiedNativeAd unifiedNativeAd;
    private FrameLayout adContainer;//容器
    private String logTag = "FeedAdViewPresenter";
    private GMNativeAd currentAd;
    private boolean needReload;
    /**
     * Never reset, so it survives across loads and stops a repeated show report for the same
     * request id on the first platform branch of onAdShow.
     */
    private String lastRequestId = "";
    /**
     * The first ad of the latest load, waiting for showCachedAd to render it.
     */
    private GMNativeAd cachedAd;

    private String showScene;

    /**
     * Guards onAdShow so a show is reported only once per showFeedAd or showCachedAd cycle, both
     * of which set it back to false.
     */
    private boolean adShown;
    /**
     * Cleared before every loadAd call and set in onRenderSuccess; showCachedAd only renders while
     * it is false.
     */
    private boolean rendered;

    private AdEventReporter reporter;

    private String slotId;

    public FeedAdPresenter(Activity activity, String slotId) {
        this(activity, slotId, 0);
    }

    public FeedAdPresenter(Activity activity, String slotId, int style) {
        this.hostActivity = activity;
        this.slotId  = slotId;
    }

    /**
     * Shared by onRenderFail and the fallback branch of showCachedAd, and reset to 0 in
     * showFeedAd. From 0 it allows three reloads (0→1, 1→2, 2→3); the fourth failure sees 3 > 2
     * and stops.
     */
    private int loadRetryCount;

    /**
     * Attaches the dislike, express-ad and video listeners before render is called, so that
     * onRenderSuccess can place the view and onAdShow and onAdClick can report eCPM.
     */
    private void bindAdCallbacks(final GMNativeAd nativeAd) {
        if (nativeAd.hasDislike()) {
            nativeAd.setDislikeCallback(hostActivity, new TTDislikeCallback() {
                @Override
                public void onSelected(int position, String value) {
                    // Choosing a dislike reason removes the ad by emptying the whole container.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }
                }

                @Override
                public void onCancel() {
                    LogUtil.d(logTag, "dislike 点击了取消");
                }

                @Override
                public void onRefuse() {

                }

                @Override
                public void onShow() {

                }
            });
        }
        // The ifs below are independent, so each platform check that matches sends its own report.
        nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                LogUtil.d(logTag, "onAdClick");
                if (nativeAd != null) {
                    GMAdEcpmInfo adEcpmInfo = nativeAd.getShowEcpm();
                    if (adEcpmInfo != null) {
                        // Click reports pass "2" as the ver argument, while show reports in
                        // onAdShow pass "1"; the other arguments come from the ad's showing eCPM
                        // record.
                        if ("pangle".equals(adEcpmInfo.getAdNetworkPlatformName())) {
                            reportEcpm(adEcpmInfo.getAdNetworkRitId(), "穿山甲", "信息流", "2", adEcpmInfo.getPreEcpm(), adEcpmInfo.getRequestId());
                        }
                        if ("gdt".equals(adEcpmInfo.getAdNetworkPlatformName()) || "414".equals(adEcpmInfo.getAdNetworkPlatformName()) || "ADylh".equals(adEcpmInfo.getCustomAdNetworkPlatformName())) {
                            reportEcpm(adEcpmInfo.getAdNetworkRitId(), "广点通", "信息流", "2", adEcpmInfo.getPreEcpm(), adEcpmInfo.getRequestId());
                        }
                        if ("ks".equals(adEcpmInfo.getAdNetworkPlatformName()) || "853".equals(adEcpmInfo.getAdNetworkPlatformName()) || "ADks".equals(adEcpmInfo.getCustomAdNetworkPlatformName())) {
                            reportEcpm(adEcpmInfo.getAdNetworkRitId(), "快手", "信息流", "2", adEcpmInfo.getPreEcpm(), adEcpmInfo.getRequestId());
                        }
                        if ("baidu".equals(adEcpmInfo.getAdNetworkPlatformName())) {
                            reportEcpm(adEcpmInfo.getAdNetworkRitId(), "百度", "信息流", "2", adEcpmInfo.getPreEcpm(), adEcpmInfo.getRequestId());
                        }
                        if ("526".equals(adEcpmInfo.getAdNetworkPlatformName()) || "ADpdd".equals(adEcpmInfo.getCustomAdNetworkPlatformName())) {
                            reportEcpm(adEcpmInfo.getAdNetworkRitId(), "拼多多", "信息流", "2", adEcpmInfo.getPreEcpm(), adEcpmInfo.getRequestId());
                        }

                    }
                }

            }

            @Override
            public void onAdShow() {
                LogUtil.d(logTag, "onAdShow");
                // The SDK may call onAdShow more than once for the same ad, so only the first call
                // after a reset reports.
                if (adShown || nativeAd == null) {
                    return;
                }
                adShown = true;
                LogUtil.i(logTag, "展示");
                GMAdEcpmInfo adEcpmInfo = nativeAd.getShowEcpm();
                if (adEcpmInfo != null) {
                    LogUtil.i(logTag, "onRewardedAdShow ad RequestId = " + lastRequestId);
                    if ("pangle".equals(adEcpmInfo.getAdNetworkPlatformName())) {
                        // Reports when no id has been stored yet or when the stored id differs,
                        // then stores the new id; the same request id is not reported twice for
                        // this platform.
                        if (TextUtils.isEmpty(lastRequestId) || (!TextUtils.isEmpty(lastRequestId) && !lastRequestId.equals(adEcpmInfo.getRequestId()))) {
                            LogUtil.i(logTag, "onRewardedAdShow new RequestId = " + adEcpmInfo.getRequestId());
                            lastRequestId = adEcpmInfo.getRequestId();
                            reportEcpm(adEcpmInfo.getAdNetworkRitId(), "穿山甲", "信息流", "1", adEcpmInfo.getPreEcpm(), adEcpmInfo.getRequestId());
                        }

                    }
                    if ("gdt".equals(adEcpmInfo.getAdNetworkPlatformName()) || "414".equals(adEcpmInfo.getAdNetworkPlatformName()) || "ADylh".equals(adEcpmInfo.getCustomAdNetworkPlatformName())) {
                        reportEcpm(adEcpmInfo.getAdNetworkRitId(), "广点通", "信息流", "1", adEcpmInfo.getPreEcpm(), adEcpmInfo.getRequestId());
                    }
                    if ("ks".equals(adEcpmInfo.getAdNetworkPlatformName()) || "853".equals(adEcpmInfo.getAdNetworkPlatformName()) || "ADks".equals(adEcpmInfo.getCustomAdNetworkPlatformName())) {
                        reportEcpm(adEcpmInfo.getAdNetworkRitId(), "快手", "信息流", "1", adEcpmInfo.getPreEcpm(), adEcpmInfo.getRequestId());
                    }
                    if ("baidu".equals(adEcpmInfo.getAdNetworkPlatformName())) {
                        reportEcpm(adEcpmInfo.getAdNetworkRitId(), "百度", "信息流", "1", adEcpmInfo.getPreEcpm(), adEcpmInfo.getRequestId());
                    }
                    if ("526".equals(adEcpmInfo.getAdNetworkPlatformName()) || "ADpdd".equals(adEcpmInfo.getCustomAdNetworkPlatformName())) {
                        reportEcpm(adEcpmInfo.getAdNetworkRitId(), "拼多多", "信息流", "1", adEcpmInfo.getPreEcpm(), adEcpmInfo.getRequestId());
                    }
                }

            }

            @Override
            public void onRenderSuccess(float width, float height) {
                LogUtil.d(logTag, "onRenderSuccess 模板渲染成功:width=" + width + ",height=" + height);
                if (adContainer != null) {
                    View adView = nativeAd.getExpressView();
                    // Only a view with no parent is attached, because Android's addView throws if
                    // the child already has a parent. The container is emptied first so that only
                    // one ad view is shown.
                    if (adView != null && adView.getParent() == null) {
                        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;

                        adContainer.removeAllViews();
                        adContainer.addView(adView, layoutParams);
                    }

                }
                // Set even when there is no container, which makes showCachedAd refuse to render
                // this ad again.
                rendered = true;

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.d(logTag, "onRenderFail   code=" + code + ",msg=" + msg);
                // Stops after three reloads. Otherwise it sets needReload so that the next load's
                // onAdLoaded goes straight to showCachedAd.
                if (loadRetryCount > 2) {
                    LogUtil.d(logTag, "---广告加载失败重试次数大于2次---");
                    return;
                }
                loadRetryCount = loadRetryCount + 1;
                needReload = true;
                loadAdWhenConfigReady();

            }
        });
        nativeAd.setVideoListener(new GMVideoListener() {
            @Override
            public void onVideoStart() {
                LogUtil.d(logTag, "onVideoStart");
            }

            @Override
            public void onVideoError(AdError error) {
                LogUtil.d(logTag, "onVideoError code=" + error.code + " msg=" + error.message);
            }

            @Override
            public void onVideoResume() {
                LogUtil.d(logTag, "onVideoResume");
            }

            @Override
            public void onVideoPause() {
                LogUtil.d(logTag, "onVideoPause");
            }

            @Override
            public void onVideoCompleted() {
                LogUtil.d(logTag, "onVideoCompleted");
            }

            @Override
            public void onProgressUpdate(long l, long l1) {
                LogUtil.d(logTag, "onProgressUpdate l =" + l + " l1 =" + l1);
            }
        });
    }

    /**
     * Creates the reporter on first use and adds showScene, the scene given to the latest
     * showFeedAd call.
     */
    private void reportEcpm(String adNetworkRitId, String showName, String scene, String ver, String preEcpm, String requestId) {
        if (reporter == null) {
            reporter = new AdEventReporter();
        }
        reporter.report(adNetworkRitId, showName, scene, ver, preEcpm, showScene, requestId);
    }

    /**
     * 加载广告
     */
    private void loadFeedAd() {
        // Without a host activity no ad object can be built, so needReload stays set and nothing
        // is requested.
        if (hostActivity == null) {
            return;
        }
        currentActivity = hostActivity;

        // An empty or null slotId falls back to the app-wide default slot.
        String id = TextUtils.isEmpty(slotId)?AppConstants.getDefaultSlotId():slotId;
        unifiedNativeAd = new GMUnifiedNativeAd(currentActivity, id);
        FrameLayout.LayoutParams gdtLogoParams = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(AppApplication.instance,40),
                DensityUtil.dp2px(AppApplication.instance,13),
                Gravity.RIGHT | Gravity.TOP);
        GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(gdtLogoParams);
        // A stored value of exactly 1 selects download type 1; any other value, including the
        // default 0 when the key is missing, selects 0.
        int intValue = SpHelper.instance.getInt("KEY_AD_HE_GUI", 0);
        // The requested image width is 40 less than the value DensityUtil derives from the screen
        // width; for example 360 gives 320. The height is passed as 0.
        int adViewWidth = DensityUtil.getAdWidth(hostActivity,DensityUtil.getScreenWidth(hostActivity))-40;
        // Requests a single express-style ad (style type 1), muted with volume 0 and with bid
        // notification on. The logo params pin a 40×13 dp logo to the top-right corner.
        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setBidNotify(true)
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtOptionBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize(adViewWidth,
                        0)
                .setAdCount(1)
                .setVolume(0)
                .setMuted(true)
                .setDownloadType(intValue==1?1:0).build();
        LogUtil.d(logTag,"adViewWidth=="+adViewWidth);

        // Cleared before the request so that the newly loaded ad passes the !rendered check in
        // showCachedAd.
        rendered = false;
        unifiedNativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    LogUtil.i(logTag, "on FeedAdLoaded: 缓存成功!" + needReload);
                    for (GMNativeAd  ad: ads) {
                        if (ad != null) {
                            LogUtil.i(logTag, "adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId："+ad.getAdNetworkRitId()+"   preEcpm: " + ad.getPreEcpm());
                        }
                    }
                    // Extra ads in the list are logged but only the first is kept; a later load
                    // replaces it.
                    cachedAd = ads.get(0);
                    // needReload is cleared before showing, so a second onAdLoaded does not show
                    // again unless something has set the flag once more.
                    if (needReload) {
                        needReload = false;
                        showCachedAd();
                    }
                    if (unifiedNativeAd != null) {
                        List<GMAdEcpmInfo> multiBiddingEcpm = unifiedNativeAd.getMultiBiddingEcpm();
                        if (multiBiddingEcpm != null) {
                            for (GMAdEcpmInfo GMAdEcpmInfo : multiBiddingEcpm) {
                                LogUtil.i(logTag, "多阶+client相关信息" + " AdNetworkPlatformId" + GMAdEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + GMAdEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + GMAdEcpmInfo.getReqBiddingType() + "  PreEcpm:" + GMAdEcpmInfo.getPreEcpm() + "  LevelTag:" + GMAdEcpmInfo.getLevelTag() + "  ErrorMsg:" + GMAdEcpmInfo.getErrorMsg());

                            }
                        }
                        LogUtil.d(logTag, "feed adLoadInfos: " + unifiedNativeAd.getAdLoadInfoList().toString());
                    }
                } else {
                    LogUtil.i(logTag, "on FeedAdLoaded: ad is null!");
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                LogUtil.i(logTag, "load feed ad error : " + adError.code + ", " + adError.message);
                if (unifiedNativeAd != null) {
                    Log.d(logTag, "feed adLoadInfos: " + unifiedNativeAd.getAdLoadInfoList().toString());
                }

            }
        });
    }

    private void showCachedAd() {
        // If either activity is gone, a pending cached ad is destroyed and dropped. When cachedAd
        // is already null, execution goes on to the else branch below.
        if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()
                || currentActivity == null || currentActivity.isDestroyed() || currentActivity.isFinishing()) {
            if (cachedAd != null) {
                cachedAd.destroy();
                cachedAd = null;
                return;
            }
        }

        // Resetting here lets the next onAdShow report the newly rendered ad.
        adShown = false;
        currentAd = cachedAd;
        // Only express ads that have not been rendered are rendered. Any other case drops the ad
        // and tries to load again.
        if (currentAd != null && currentAd.isExpressAd()&&!rendered) {
            bindAdCallbacks(currentAd);
            try{
                LogUtil.d(logTag,"渲染视频---render---");
                currentAd.render();
            }catch (Exception e){
                e.printStackTrace();
                LogUtil.d(logTag,"渲染视频---render---异常");
            }

        } else {
            // Both references are cleared so that the next onAdLoaded supplies a fresh ad.
            needReload = true;
            currentAd = null;
            cachedAd = null;

            // Same limit as onRenderFail: after three reloads in one showFeedAd cycle, no further
            // load is started.
            if (loadRetryCount > 2) {
                LogUtil.d(logTag, "---广告加载失败重试次数大于2次---");
                return;
            } else {
                loadRetryCount = loadRetryCount + 1;
            }
            needReload = true;
            loadAdWhenConfigReady();

        }
    }

    /**
     * Loading before the mediation config is ready would not work, so the load is deferred to
     * configCallback until configLoadSuccess reports true.
     */
    private void loadAdWhenConfigReady() {
        //判断是否直接加载广告还是config配置后加载广告
        if (!GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.i(logTag, "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        } else {
            LogUtil.i(logTag, "load ad 当前config配置存在，直接加载");
            loadFeedAd();
        }
    }

    /**
     * Registered each time the config is found missing; when the config arrives it starts
     * loadFeedAd using the current field values.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogUtil.i(logTag, "load ad 在config 回调中加载");
            loadFeedAd();
        }
    };

    /**
     * Public entry point. It sets the scene for reports, resets the show flag and retry counter,
     * and unless ads are turned off app-wide, binds the container and starts a load that will show
     * as soon as it arrives.
     */
    public void showFeedAd(FrameLayout frameLayout, Activity activity,String scene) {
        // The stored activity is replaced only when it is missing, finishing or destroyed; a live
        // one is kept even if a different activity is passed.
        if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing()) {
            hostActivity = activity;
        }
        showScene = scene;

        LogUtil.i(logTag, "showFeedAd isLoadAd");
        adShown = false;
        loadRetryCount = 0;

        // When all ads are closed, no container is bound and no load starts; only the scene and
        // counters above change.
        if (AppApplication.instance.isCloseAllAd()) {

        } else {
            // needReload is set so that the load's onAdLoaded shows the ad right away.
            adContainer = frameLayout;
            needReload = true;
            loadAdWhenConfigReady();
        }

    }

}
