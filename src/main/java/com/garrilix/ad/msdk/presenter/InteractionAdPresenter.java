/*
 * Loads and shows an interstitial ad through the mediation SDK, retries failed loads and shows a
 * small number of times, and reports show and click events per ad network together with a scene
 * name. The public entry showForScene records the scene id and hands the actual showing to
 * InterFullSinglePresenter, relaying its show, close and error events to the one AdCallback set by
 * setAdCallback. The interstitial path runs requestLoad, then loadInteractionAd (directly or via
 * the config callback), then onInterstitialLoad, which schedules showInteractionAd after 1000 ms
 * when showPending is set. The show listener reports the event and starts the next load. All steps
 * share the mutable flags and counters held as instance fields.
 */
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.garrilix.common.app.AppApplication;

import java.util.List;

import unnamed.AdCallback;
import unnamed.AdEventReporter;
import unnamed.AppConstants;
import unnamed.BaseAdPresenter;
import unnamed.DateUtil;
import unnamed.InterstitialListener;
import unnamed.LogUtil;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;

/**
 * Used as a process-wide singleton obtained through getInstance, so its flags and counters carry
 * over between scenes.
 */
public class InteractionAdPresenter extends BaseAdPresenter {
    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile InteractionAdPresenter instance;
    private String logTag = "InteractionAdPresenter";
    private GMInterstitialAd interstitialAd;
    private AdEventReporter reporter;

    /**
     * True only between a successful load and the next show or load failure; showInteractionAd
     * refuses to show without it.
     */
    private boolean adLoaded;
    private String sceneName;
    private int sceneId;
    /**
     * Counts show attempts that found no ready ad; reset to 0 once showAd is called.
     */
    private int showRetryCount;
    private Activity activity;
    private AdCallback adCallback;
    /**
     * Marks that a show was wanted while no ad was ready; onInterstitialLoad consumes it to show
     * the freshly loaded ad.
     */
    private boolean showPending;
    /**
     * Keeps onInterstitialShow from reporting twice for one display; cleared in
     * onInterstitialClosed.
     */
    private boolean adShowing;
    /**
     * Incremented by every requestLoad and reset on load success, so it bounds chained retries
     * after load failures.
     */
    private int loadRetryCount;
    /**
     * Snapshot of interstitialAd taken at show time; the listener reads its show eCPM even if a
     * newer load has replaced interstitialAd.
     */
    private GMInterstitialAd showingAd;
    /**
     * Remembers the last reported request id so a repeated show callback for the same "pangle"
     * request is not reported again.
     */
    private String lastRequestId = "";

    //config配置拉取，广告请求
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogUtil.d(logTag, "load ad 在config 回调中加载");
            //加载广告
            loadInteractionAd();
        }
    };

    /**
     * Only obtains InterFullSinglePresenter's instance for this activity, the presenter that
     * showForScene later delegates to.
     */
    public InteractionAdPresenter(Activity activity) {
        super();
        InterFullSinglePresenter.Companion.getInstance(activity);
    }

    /**
     * Returns without loading when activity is null; otherwise each call creates a new
     * GMInterstitialAd and overwrites the previous reference without destroying it.
     */
    private void loadInteractionAd() {
        if (activity == null) {
            return;
        }
        interstitialAd = new GMInterstitialAd(activity, AppConstants.getInterstitialAdId());
        // Slot asks for a 300x450 image size, sound on at volume 1 (including the GDT option), and
        // bid notification enabled.
        GMAdSlotInterstitial slotInterstitial = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().setGDTAutoPlayMuted(false).build())
                .setImageAdSize(300, 450)
                .setMuted(false)
                .setBidNotify(true)
                .setVolume(1)
                .build();
        //调用广告请求接口
        interstitialAd.loadAd(slotInterstitial, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                adLoaded = true;
                loadRetryCount = 0;
                LogUtil.d(logTag, "load interaction ad success ! isShow = " + showPending);
                // showPending is cleared before scheduling, so a second load success does not
                // queue a second show; the show runs 1000 ms later.
                if (showPending) {
                    showPending = false;
                    TaskScheduler.postDelayed(new Task() {
                        @Override
                        public void run() {
                            showInteractionAd();
                        }
                    }, 1000);
                }
                if (interstitialAd != null) {
                    /**
                     * 检测当前广告平台是否有效，有效即回传广告平台以及rit，检测多阶以及client相关信息
                     */
                    List<GMAdEcpmInfo> multiBiddingList = interstitialAd.getMultiBiddingEcpm();
                    if (null != multiBiddingList) {
                        for (GMAdEcpmInfo adEcpmInfo : multiBiddingList) {
                            if (adEcpmInfo != null) {
                                LogUtil.i(logTag, "多阶+client相关信息 AdNetworkPlatformId"
                                        + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId()
                                        + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm()
                                        + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:" + adEcpmInfo.getErrorMsg());
                            }
                        }
                    }
                    LogUtil.i(logTag, "ad load infos: " + interstitialAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                adLoaded = false;
                // Trace from one requestLoad: count 1, fail, retry at 2, fail, retry at 3, fail,
                // 3>2 stops and resets, giving three load attempts in total.
                if (loadRetryCount > 2) {
                    loadRetryCount = 0;
                } else {
                    requestLoad();
                }
                LogUtil.d(logTag, "load interaction ad error : " + adError.code + ", " + adError.message);
            }
        });
    }

    /**
     * 插屏广告展示回调
     */
    GMInterstitialAdListener adListener = new GMInterstitialAdListener() {
        // The cached ad is now consumed, so adLoaded is cleared, the callback is told, the show is
        // reported once, and a new load starts to refill the cache.
        @Override
        public void onInterstitialShow() {
//插屏广告展示
            adLoaded = false;
            if (adCallback != null) {
                adCallback.onAdShow();
            }
            LogUtil.i(logTag, "onInterstitialShow");
            if (!adShowing && showingAd != null) {
                resolveSceneName();
                adShowing = true;
                GMAdEcpmInfo showEcpm = showingAd.getShowEcpm();
                if (showEcpm != null) {
                    LogUtil.d(logTag, "onRewardedAdShow ad RequestId = " + lastRequestId);
                    // Only "pangle" shows are deduplicated: with lastRequestId "" and request id
                    // r1, the show is reported and r1 stored; a later callback with r1 is skipped,
                    // and r2 is reported again.
                    if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                        if (TextUtils.isEmpty(lastRequestId) ||
                                (!TextUtils.isEmpty(lastRequestId) && !lastRequestId.equals(showEcpm.getRequestId()))) {
                            LogUtil.d(logTag, "onRewardedAdShow new RequestId = " + showEcpm.getRequestId());
                            lastRequestId = showEcpm.getRequestId();//去重
                            reportEcpm(showEcpm.getAdNetworkRitId(), "穿山甲",
                                    "插屏", "1", showEcpm.getPreEcpm(), showEcpm.getRequestId());//渲染上报
                        }
                    }

                    // A network matches on either its platform name or its custom platform name;
                    // action "1" marks a show, while the click handler sends "2".
                    if ("gdt".equals(showEcpm.getAdNetworkPlatformName())
                            || "414".equals(showEcpm.getAdNetworkPlatformName()) || "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                        reportEcpm(showEcpm.getAdNetworkRitId(), "广点通", "插屏", "1", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }

                    if ("ks".equals(showEcpm.getAdNetworkPlatformName())
                            || "853".equals(showEcpm.getAdNetworkPlatformName()) || "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                        reportEcpm(showEcpm.getAdNetworkRitId(), "快手", "插屏", "1", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }

                    if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                        reportEcpm(showEcpm.getAdNetworkRitId(), "百度",
                                "插屏", "1", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }
                    LogUtil.d(logTag, "adNetworkPlatformId: " + showEcpm.getAdNetworkPlatformName() + "   adNetworkRitId：" + showEcpm.getAdNetworkRitId() + "   preEcpm: " + showEcpm.getPreEcpm());
                }
            }
            // Runs whether or not a report was made, so every show triggers a preload for the next
            // show.
            showPending = false;
            requestLoad();
        }

        // Reports clicks with the same network mapping as shows but action "2" and no request-id
        // deduplication; setPrivacyAgreed is set to true on click and back to false on close.
        @Override
        public void onInterstitialAdClick() {
//插屏广告点击
            LogUtil.i(logTag, "onInterstitialAdClick");
            AppApplication.Companion.setPrivacyAgreed(true);
            if (showingAd != null) {
                GMAdEcpmInfo showEcpm = showingAd.getShowEcpm();
                if (showEcpm != null) {
                    if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                        reportEcpm(showEcpm.getAdNetworkRitId(), "穿山甲", "插屏", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }
                    if ("gdt".equals(showEcpm.getAdNetworkPlatformName())
                            || "414".equals(showEcpm.getAdNetworkPlatformName()) || "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                        reportEcpm(showEcpm.getAdNetworkRitId(), "广点通", "插屏", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }
                    if ("ks".equals(showEcpm.getAdNetworkPlatformName())
                            || "853".equals(showEcpm.getAdNetworkPlatformName()) || "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                        reportEcpm(showEcpm.getAdNetworkRitId(), "快手", "插屏", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }
                    if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                        reportEcpm(showEcpm.getAdNetworkRitId(), "百度", "插屏", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }
                }
            }
        }

        // Sets showPending before reloading, so the next successful load shows the ad
        // automatically after the 1000 ms delay.
        @Override
        public void onInterstitialShowFail(AdError adError) {
//插屏广告展示失败
            showPending = true;
            requestLoad();
            LogUtil.i(logTag, "onInterstitialShowFail AdError = " + adError.message + " thirdSdkErrorMessage " + adError.thirdSdkErrorMessage);
        }

        @Override
        public void onAdLeftApplication() {
//插屏广告展示点击离开应用，比如点击了下载类广告，调起了其它应用，一般在onInterstitialAdClick之后回调
            AppApplication.Companion.setPrivacyAgreed(true);
            LogUtil.i(logTag, "onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
//插屏弹窗被打开，让用户感觉插屏广告要消失了，此时最好暂停正在执行的操作。
            LogUtil.i(logTag, "onAdOpened");
        }

        // Resetting adShowing lets the next display be reported; the close is forwarded to the
        // same adCallback used by showForScene.
        @Override
        public void onInterstitialClosed() {
//插屏广告关闭
            AppApplication.Companion.setPrivacyAgreed(false);
            LogUtil.i(logTag, "onInterstitialClosed");
            adShowing = false;
            if (adCallback != null) {
                adCallback.onAdClose();
            }
        }
    };

    /**
     * 确定当前展示场景
     */
    private void resolveSceneName() {
        // Cleared first, so an id with no case (for example 1004) reports an empty scene; several
        // cases also save today's date or the value 1 under an SpHelper key, and 1007, 1008 and
        // 10049 share one scene name.
        sceneName = "";
        switch (sceneId) {
            case 1001:
                sceneName = "首页";
                break;
            case 1002:
                sceneName = "大转盘界面";
                SpHelper.INSTANCE.put("KEY_CP_LOTTERY", DateUtil.getToday());
                break;
            case 1003:
                sceneName = "提现界面";
                SpHelper.INSTANCE.put("KEY_CP_TX", DateUtil.getToday());
                break;
            case 1005:
                sceneName = "刷视频界面";
                break;
            case 1006:
                sceneName = "新人引导";
                break;
            case 1007:
                sceneName = "Tab切换";
                SpHelper.INSTANCE.put("KEY_CP_TAB_VIDEO", DateUtil.getToday());
                break;
            case 1008:
                sceneName = "Tab切换";
                SpHelper.INSTANCE.put("KEY_CP_TAB_CCY", DateUtil.getToday());
                break;
            case 1010:
                sceneName = "幸运翻牌界面";
                SpHelper.INSTANCE.put("KEY_CP_FLOP", DateUtil.getToday());
                break;
            case 1011:
                sceneName = "幸运抽红包";
                SpHelper.INSTANCE.put("KEY_CP_LUCK_RED", DateUtil.getToday());
                break;
            case 1012:
                sceneName = "疯狂答题王";
                SpHelper.INSTANCE.putInt("KEY_HOME_TAB_DT_COUNT", 1);
                break;
            case 1013:
                sceneName = "猜成语赚钱快";
                SpHelper.INSTANCE.putInt("KEY_HOME_TAB_CY_COUNT", 1);
                break;
            case 1014:
                sceneName = "红包群界面";
                SpHelper.INSTANCE.putInt("KEY_HOME_TAB_HBQ_COUNT", 1);
                break;
            case 1018:
                sceneName = "电池检测界面";
                SpHelper.INSTANCE.put("KEY_POWER_CHECK_CP", DateUtil.getToday());
                break;
            case 10049:
                sceneName = "Tab切换";
                SpHelper.INSTANCE.putInt("KEY_HOME_TAB_ME_COUNT", 1);
                SpHelper.INSTANCE.put("KEY_CP_TAB_ME", DateUtil.getToday());
                break;
        }
    }

    /**
     * 上报ecpm
     */
    private void reportEcpm(String posId, String adName, String type, String action, String ecpm, String requestId) {
        // Created lazily on first report; the scene name sent is whatever the last
        // resolveSceneName call left.
        if (reporter == null) {
            reporter = new AdEventReporter();
        }
        reporter.report(posId, adName, type, action, ecpm, sceneName, requestId);
    }

    /**
     * Shows only when adLoaded is set and the ad is ready; otherwise it destroys the stale ad,
     * sets showPending and reloads, so the show happens from onInterstitialLoad.
     */
    private void showInteractionAd() {
        showingAd = interstitialAd;
        if (!adLoaded || showingAd == null || !showingAd.isReady()) {
            // Checked before incrementing: attempts at counts 0, 1 and 2 reload, and the fourth
            // call (count 3) gives up with onAdError without resetting the counter.
            if (showRetryCount > 2) {
                LogUtil.d(logTag, "showInteractionAd  加载失败重试3次，无法加载成功！ ");
                if (adCallback != null) {
                    adCallback.onAdError();
                }
                return;
            }
            showRetryCount += 1;
            LogUtil.d(logTag, "showInteractionAd  loadAdWithCallback ");
            if (showingAd != null) {
                // Destroying via showingAd also releases the object interstitialAd still points
                // to, since both referred to the same ad.
                showingAd.destroy();
                showingAd = null;
            }
            showPending = true;
            requestLoad();
        } else {
            // The listener must be attached before showAd, or the show, click and close callbacks
            // above would not fire.
            showingAd.setAdInterstitialListener(adListener);
            showingAd.showAd(activity);
            showRetryCount = 0;
            LogUtil.d(logTag, "showInteractionAd  use cache ");
        }
    }

    /**
     * The counter is raised before any load starts, so retries started from show callbacks also
     * count toward the load-failure limit.
     */
    private void requestLoad() {
        loadRetryCount += 1;
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.d(logTag, "load ad 当前config配置存在，直接加载");
            loadInteractionAd();
        } else {
            //如果config配置不存在则去拉取
            LogUtil.d(logTag, "load ad 当前config配置不存在，正在请求config配置....");
            // Loading is deferred until the SDK invokes configCallback.configLoad.
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * The activity argument only matters on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static InteractionAdPresenter getInstance(Activity activity) {
        if (instance == null) {
            synchronized (InteractionAdPresenter.class) {
                if (instance == null) {
                    instance = new InteractionAdPresenter(activity);
                }
            }
        }
        return instance;
    }

    /**
     * 在特定需要展示场景中调用此方法
     */
    public void showForScene(Activity activity, int sceneId) {
        // Stores the scene id that resolveSceneName later maps to the scene name used in reports.
        this.sceneId = sceneId;
        // Each event from the full-screen presenter is relayed to adCallback and ignored when no
        // callback is set.
        InterFullSinglePresenter.Companion.getInstance(activity).showFullScreenVideo(sceneId, new InterstitialListener() {
            @Override
            public void onAdClose()
            {
                if (adCallback != null) {
                    adCallback.onAdClose();
                }
            }

            @Override
            public void onAdShow()
            {
                if (adCallback != null) {
                    adCallback.onAdShow();;
                }
            }

            @Override
            public void onAdError()
            {
                if (adCallback != null) {
                    adCallback.onAdError();
                }
            }
        }, activity);
    }

    /**
     * Holds a single callback that is replaced by each call and shared by the interstitial
     * listener and showForScene.
     */
    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }
}
