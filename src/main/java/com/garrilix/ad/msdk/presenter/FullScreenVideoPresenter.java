/*
 * Shows full-screen video ads from a mediation SDK and tells the rest of the app, through
 * EventBus, when an ad flow for a numbered position has ended. The public path is showAd: it
 * records the position and hands the display to InterFullSinglePresenter with a listener that ends
 * the flow on close or skip. The class also holds a private load-and-show cycle. requestLoadAd
 * waits for the SDK config, loadFullScreenAd fills cachedAd, onFullVideoCached shows it when
 * pendingShow is set, and showFullScreenAd moves it into currentAd. It then reports show, click
 * and close eCPM per ad network and requests the next ad once one is displayed. The cycle shares
 * its flags, retry counters and one loading dialog across all these callbacks.
 */
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.dialog.LoadingDialog;
import com.garrilix.common.event.IntEvent;
import com.garrilix.common.event.TypeFlagEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.AdEventReporter;
import unnamed.AdReadyChecker;
import unnamed.AppConstants;
import unnamed.BasePresenter;
import unnamed.DateUtil;
import unnamed.InterstitialListener;
import unnamed.LogUtil;
import unnamed.MusicController;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;

/**
 * Use the instance from getInstance. Apart from that field, state is plain mutable fields, changed
 * from SDK callbacks and scheduled tasks.
 */
public class FullScreenVideoPresenter extends BasePresenter {

    /**
     * Volatile so the unsynchronized first null check in getInstance never sees a half-built
     * object.
     */
    private static volatile FullScreenVideoPresenter instance;

    /**
     * The ad being loaded. Each loadFullScreenAd call replaces it with a new object, and
     * showFullScreenAd copies the reference into currentAd.
     */
    private GMFullVideoAd cachedAd;
    /**
     * The ad on screen or about to be shown. It is destroyed and nulled on video error, on close,
     * and when showFullScreenAd finds it not ready.
     */
    private GMFullVideoAd currentAd;
    private String TAG = "FullScreenVideoPresenter";

    private CountDownTimer showTimer;
    /**
     * Set true by either load callback and false on load failure and at show, so showFullScreenAd
     * will not pick the same ad twice.
     */
    private boolean loadSuccess;
    private AdEventReporter rewardReporter;
    /**
     * Label from setModuleType, sent with every report. It is empty when position matches none of
     * the known codes.
     */
    private String moduleType;
    /**
     * Marks a show that asked before an ad was ready. onFullVideoCached consumes it and calls
     * showFullScreenAd.
     */
    private boolean pendingShow;
    /**
     * Set by showAd. setModuleType maps it to a label, and onAdFinished picks the event type from
     * it.
     */
    private int position;

    private Activity activity;
    /**
     * Counts showFullScreenAd calls that found no ready ad. Once it exceeds 2, those calls give
     * up.
     */
    private int retryCount;
    /**
     * Raised by every requestLoadAd call, and reset to 0 on load or cache success or when failures
     * pass the limit.
     */
    private int loadRetryCount;
    /**
     * Host for the loading dialog. While it is null, destroyed or finishing, showLoadingDialog
     * does nothing.
     */
    private Activity dialogActivity;
    /**
     * Lets onFullVideoAdShow report a display only once until onFullVideoAdClosed clears it.
     */
    private boolean adShown;
    private LoadingDialog loadingDialog;
    private boolean cacheValid = true;
    /**
     * Request id of the last reported pangle show. A later show with the same id is not reported
     * again.
     */
    private String requestId = "";
    /**
     * Activity that started the latest load, compared only in a log branch of showFullScreenAd.
     */
    private Activity loadActivity;

    /**
     * Calls InterFullSinglePresenter's getInstance with the activity, which showAd later reuses,
     * and stores nothing on this object.
     */
    public FullScreenVideoPresenter(Activity activity) {
        InterFullSinglePresenter.Companion.getInstance(activity);
    }

    /**
     * Releases any held dialog before making a new one, so at most one LoadingDialog is referenced
     * at a time.
     */
    private void showLoadingDialog() {
        LogUtil.d(TAG, "initDialog");
        if (dialogActivity == null || dialogActivity.isDestroyed() || dialogActivity.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(dialogActivity, "加载中,请稍候...", false, true);
        loadingDialog.show();
        LogUtil.d(TAG, "initDialog show ");
    }

    /**
     * Does nothing when no dialog is held, which is why the many callers skip their own checks.
     */
    private void dismissLoadingDialog() {
        LogUtil.d(TAG, "shutDialog");
        if (loadingDialog != null) {
            loadingDialog.release();
            LogUtil.d(TAG, "shutDialog onDismiss");
            loadingDialog = null;
        }
    }

    /**
     * Reports action "3" (close, per reportEcpm's doc) for currentAd's winning network, so it must
     * run before currentAd is destroyed. The checks are separate ifs. A platform name "gdt" gives
     * channel 广点通, and an unmatched name reports nothing.
     */
    private void reportShowEcpm() {
        if (null != currentAd) {
            GMAdEcpmInfo showEcpm = currentAd.getShowEcpm();
            if (null != showEcpm) {
                if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                    reportEcpm(showEcpm.getAdNetworkRitId(), "穿山甲", "全屏视频", "3", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("gdt".equals(showEcpm.getAdNetworkPlatformName()) || "414".equals(showEcpm.getAdNetworkPlatformName()) || "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    reportEcpm(showEcpm.getAdNetworkRitId(), "广点通", "全屏视频", "3", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("ks".equals(showEcpm.getAdNetworkPlatformName()) || "853".equals(showEcpm.getAdNetworkPlatformName()) || "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    reportEcpm(showEcpm.getAdNetworkRitId(), "快手", "全屏视频", "3", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                    reportEcpm(showEcpm.getAdNetworkRitId(), "百度", "全屏视频", "3", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
            }
        }
    }

    /**
     * 延迟一秒后重置标志位并暂停音乐
     */
    private void restoreAfterReward() {
        // Scheduled from onFullVideoAdShow, so the flag that showFullScreenAd set to true is
        // cleared, and music paused again, one second after the ad appears.
        TaskScheduler.runDelayed(new Task() {
            @Override
            public void run() {
                AppApplication.Companion.setPrivacyAgreed(false);
                MusicController.getInstance().pause();
                LogUtil.i("pauseMusic", "reward fullscreen");
            }
        }, 1000L);
    }

    /**
     * Shows the cached ad when every readiness check passes. Otherwise it destroys the unready ad,
     * opens the loading dialog and asks for a reload that shows on cache.
     */
    private void showFullScreenAd() {
        AppApplication.Companion.setInitStep(0);
        MusicController.getInstance().pause();
        AppApplication.Companion.setPrivacyAgreed(true);
        setModuleType();

        // A stored KEY_TO_MAIN_ACTIVITY of 1 (the default when unset) combined with
        // DateUtil.isWithinDays(5) skips the ad. onAdFinished still runs 800 ms later, so the
        // caller gets its completion event as if an ad had closed.
        if (SpHelper.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1 && DateUtil.isWithinDays(5)) {
            TaskScheduler.runLater(new Task() {
                @Override
                public void run() {
                    onAdFinished();
                }
            }, 800L);
            LogUtil.d(TAG ,"showFullScreenAd 工具版一天展示一次");
            return;
        }

        // This block only logs and changes no state.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (!cacheValid && (loadActivity == null || loadActivity.isDestroyed() || loadActivity.isFinishing())) {
                LogUtil.d(TAG ,"showFullScreenAd 设置缓存失效 loadSuccess = false");
            }
        } else {
            LogUtil.d(TAG ,"showFullScreenAd 设置缓存失效 loadSuccess = false");
        }

        // Both fields now point at the same ad object, so destroying currentAd affects the object
        // cachedAd refers to until a new load replaces it.
        currentAd = cachedAd;
        if (currentAd != null) {
            Log.d(TAG, "showFullScreenAd TTRewardAd isReady = " + currentAd.isReady());
        }
        LogUtil.d(TAG ,"showFullScreenAd loadSuccess = " + loadSuccess);
        // All four checks must pass. AdReadyChecker.isReady is a global check outside this
        // presenter's own flags.
        if (loadSuccess && currentAd != null && currentAd.isReady() && AdReadyChecker.isReady()) {
            currentAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                @Override
                public void onVideoComplete() {
                    // Completion only closes the dialog. Ending the flow waits for
                    // onFullVideoAdClosed.
                    dismissLoadingDialog();

                }

                @Override
                public void onVideoError() {
                    // A video error ends the flow like a close: the event is posted and the ad
                    // destroyed, with no close report and no reload from here.
                    LogUtil.d(TAG ,"onVideoError");
                    onAdFinished();
                    if (currentAd != null) {
                        currentAd.destroy();
                        currentAd = null;
                    }
                }

                @Override
                public void onFullVideoAdShow() {
                    LogUtil.d(TAG ,"onFullVideoAdShow");
                    // Cleared at display so a later showFullScreenAd cannot reuse this ad. The
                    // reload below sets it again when it succeeds.
                    loadSuccess = false;
                    dismissLoadingDialog();
                    if (!adShown && currentAd != null) {
                        adShown = true;
                        GMAdEcpmInfo showAdEcpmInfo = currentAd.getShowEcpm();
                        if (showAdEcpmInfo != null) {
                            LogUtil.i(TAG ,"onRewardedAdShow adn name  = " + showAdEcpmInfo.getAdNetworkPlatformName() + " " + showAdEcpmInfo.getCustomAdNetworkPlatformName());
                            LogUtil.i(TAG ,"onRewardedAdShow ad RequestId = " + requestId + " showAdEcpmInfo  " + showAdEcpmInfo.toString());
                            // Only pangle gets the request-id check. For the other networks,
                            // adShown is the only guard against duplicate show reports.
                            if ("pangle".equals(showAdEcpmInfo.getAdNetworkPlatformName()) && (TextUtils.isEmpty(requestId) || (!TextUtils.isEmpty(requestId) && !requestId.equals(showAdEcpmInfo.getRequestId())))) {
                                LogUtil.i(TAG ,"onRewardedAdShow new RequestId = " + showAdEcpmInfo.getRequestId());
                                requestId = showAdEcpmInfo.getRequestId();
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "穿山甲", "全屏视频", "1", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                            if ("gdt".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "414".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "ADylh".equals(showAdEcpmInfo.getCustomAdNetworkPlatformName())) {
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "广点通", "全屏视频", "1", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                            if ("ks".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "853".equals(showAdEcpmInfo.getAdNetworkPlatformName()) || "ADks".equals(showAdEcpmInfo.getCustomAdNetworkPlatformName())) {
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "快手", "全屏视频", "1", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                            if ("baidu".equals(showAdEcpmInfo.getAdNetworkPlatformName())) {
                                reportEcpm(showAdEcpmInfo.getAdNetworkRitId(), "百度", "全屏视频", "1", showAdEcpmInfo.getPreEcpm(), showAdEcpmInfo.getRequestId());
                            }
                        }
                    }
                    // pendingShow is cleared before the reload. That way the new ad's
                    // onFullVideoCached only caches it for the next call and does not pop it up
                    // right after this one.
                    restoreAfterReward();
                    pendingShow = false;
                    requestLoadAd();     //广告展示后重新请求广告，准备下一次
                }

                @Override
                public void onFullVideoAdClick() {
                    // Clicks report action "2" with the same network-to-channel mapping as the
                    // show and close reports.
                    LogUtil.d(TAG, "onFullVideoAdClick");
                    if (currentAd != null) {
                        GMAdEcpmInfo showEcpm = currentAd.getShowEcpm();
                        if (null != showEcpm) {
                            if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                                reportEcpm(showEcpm.getAdNetworkRitId(), "穿山甲", "全屏视频", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                            }
                            if ("gdt".equals(showEcpm.getAdNetworkPlatformName()) || "414".equals(showEcpm.getAdNetworkPlatformName()) || "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                                reportEcpm(showEcpm.getAdNetworkRitId(), "广点通", "全屏视频", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                            }
                            if ("ks".equals(showEcpm.getAdNetworkPlatformName()) || "853".equals(showEcpm.getAdNetworkPlatformName()) || "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                                reportEcpm(showEcpm.getAdNetworkRitId(), "快手", "全屏视频", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                            }
                            if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                                reportEcpm(showEcpm.getAdNetworkRitId(), "百度", "全屏视频", "2", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                            }
                        }
                    }
                }

                @Override
                public void onFullVideoAdShowFail(AdError adError) {
                    //展示失败时重新请求广告，缓存完成后再展示
                    pendingShow = true;
                    // pendingShow is set before the reload so the cache callback retries the show.
                    // The dialog is then dismissed and reopened, replacing any dialog already
                    // held.
                    requestLoadAd();
                    dismissLoadingDialog();
                    showLoadingDialog();
                    LogUtil.i(TAG ,   "onFullVideoAdShowFail message = " +  adError.message + " code " + adError.code);
                }

                @Override
                public void onFullVideoAdClosed() {
                    LogUtil.d(TAG ,  "onFullVideoAdClosed");
                    // adShown is reset so the next display reports again. No reload happens here,
                    // because onFullVideoAdShow already requested one.
                    adShown = false;
                    onAdFinished();
                    reportShowEcpm();
                    if (currentAd != null) {
                        currentAd.destroy();
                        currentAd = null;
                    }
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    LogUtil.d(TAG ,  "onRewardVerify");
                }
            });

            // Callbacks such as onVideoError and onFullVideoAdClosed set currentAd to null, so it
            // is checked again before logging.
            currentAd.showFullAd(activity);
            if (null != currentAd) {
                LogUtil.i(TAG ,   "adNetworkPlatformId: " + currentAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + currentAd.getAdNetworkRitId() + "   preEcpm: " + currentAd.getPreEcpm());
            }
        } else {
            // Not-ready branch: the dialog stays up while a reload runs with pendingShow set.
            showLoadingDialog();
            LogUtil.d(TAG ,"---initDialog---");
            if (null != currentAd) {
                currentAd.destroy();
                currentAd = null;
            }
            // Trace: retryCount goes 0→1, 1→2, 2→3 on three calls. The fourth call sees 3, closes
            // the dialog and returns without posting a completion event.
            if (retryCount > 2) {
                LogUtil.d(TAG ,"---广告加载失败重试次数大于2次---");
                dismissLoadingDialog();
                return;
            }
            retryCount++;
            pendingShow = true;
            requestLoadAd();
        }
    }

    /**
     * Double-checked locking. The activity argument matters only on the first call, and later
     * calls return the existing instance whatever they pass.
     */
    public static FullScreenVideoPresenter getInstance(Activity activity) {
        if (instance == null) {
            synchronized (FullScreenVideoPresenter.class) {
                if (instance == null) {
                    instance = new FullScreenVideoPresenter(activity);
                }

            }
        }
        return instance;
    }

    /**
     * 广告上报，
     * @param adNetworkRitId    广告位id
     * @param channel   渠道：穿山甲、广点通、快手、百度
     * @param ad_type   上报的广告类型：全屏视频
     * @param action    动作：1展示、2点击、3关闭
     * @param ecpm  对应ecpm
     * @param requestId 请求id
     */
    private void reportEcpm(String adNetworkRitId, String channel, String ad_type, String action, String ecpm, String requestId) {
        // Created on first report and reused. moduleType is added from the field, so setModuleType
        // must run before reporting.
        if (rewardReporter == null) {
            rewardReporter = new AdEventReporter();
        }
        rewardReporter.report(adNetworkRitId, channel, ad_type, action, ecpm, moduleType, requestId);
    }

    /**
     * 加载广告
     */
    private void loadFullScreenAd() {

        // Same gate as showFullScreenAd, so nothing is loaded while it holds.
        if (SpHelper.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1 && DateUtil.isWithinDays(5)) {
            LogUtil.d(TAG ,"loadFullScreenAd 工具版一天缓存一次");
            return;
        }

        // Returns with no load and no callback, so a waiting pendingShow is not acted on.
        if (activity == null) {
            return;
        }
        loadActivity = activity;

        // Every load builds a new ad object, even when a previous cachedAd still exists.
        cachedAd = new GMFullVideoAd(activity, AppConstants.getAdSlotId());
        int type = SpHelper.INSTANCE.getInt("KEY_AD_HE_GUI", 0);
        // A stored KEY_AD_HE_GUI of 1 gives download type 1. Any other value, including the
        // default 0, gives 0.
        int downType = type == 1 ? 1 : 0;

        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 广点通的属性配置参数
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度的属性配置参数
                .setUserID(AppApplication.Companion.getDeviceId())// 用户id
                .setMuted(false) // 视频不静音
                .setBidNotify(true)// 开启bidding结果回调
                .setDownloadType(downType)  // 下载类型
                .setOrientation(1)// 竖版
                .build();

        cachedAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // Trace: the first load makes loadRetryCount 1. Failures at 1 and 2 call
                // requestLoadAd again, raising it to 2 and 3, and a failure at 3 resets it to 0
                // and stops. That makes three attempts per chain.
                loadSuccess = false;
                if(loadRetryCount > 2){
                    loadRetryCount = 0;
                    if(pendingShow) {
                        dismissLoadingDialog();
                    }
                }else{
                    requestLoadAd();
                }
                // cancelShowTimer also dismisses the dialog, so the dialog closes after every
                // failed load, whether or not a retry follows.
                cancelShowTimer();
                LogUtil.d(TAG ,"加载失败：" + "code=" + adError.code + ",msg=" + adError.message);
            }

            @Override
            public void onFullVideoAdLoad() {
                // A loaded ad may not be playable yet. Only onFullVideoCached acts on pendingShow.
                loadSuccess = true;
                loadRetryCount = 0;
                LogUtil.d(TAG ,"onFullVideoAdLoad....加载成功！");
                if (cachedAd != null) {
                    List<GMAdEcpmInfo> multiBiddingEcpm = cachedAd.getMultiBiddingEcpm();
                    if (multiBiddingEcpm != null) {
                        for (GMAdEcpmInfo ecpmInfo : multiBiddingEcpm) {
                            if (ecpmInfo != null) {
                                LogUtil.i(TAG ,   "多阶+client相关信息 AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId() +
                                        "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId() +
                                        "  ReqBiddingType:" + ecpmInfo.getReqBiddingType() +
                                        "  PreEcpm:" + ecpmInfo.getPreEcpm() +
                                        "  LevelTag:" + ecpmInfo.getLevelTag() +
                                        "  ErrorMsg:" + ecpmInfo.getErrorMsg());
                            }
                        }
                    }
                    Log.d(TAG, "onFullVideoAdLoad....加载成功！");
                    LogUtil.d(TAG ,"ad load infos: " + cachedAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onFullVideoCached() {
                // Also resets the retry count, because the load counts as a success even if
                // onFullVideoAdLoad did not arrive first.
                loadSuccess = true;
                loadRetryCount = 0;
                LogUtil.d(TAG ,   "onFullVideoCached....缓存成功！isShow = " + pendingShow);
                AdReadyChecker.isReady();

                // The flag is cleared before showFullScreenAd runs. If that call again finds
                // nothing ready, the pendingShow it sets belongs to the new attempt.
                if (pendingShow) {
                    pendingShow = false;
                    showFullScreenAd();//缓存完成后展示等待中的广告
                }
            }
        });

    }

    /**
     * Resets the label first, so a position outside the listed codes, such as 0, reports an empty
     * module type. For example, 1050 gives 刷视频普通领取.
     */
    private void setModuleType() {
        moduleType = "";
        switch (position) {
            case 1051:
                moduleType = "普通签到";
                break;
            case 1049:
                moduleType = "提现界面";
                break;
            case 1050:
                moduleType = "刷视频普通领取";
                break;
            case 1042:
                moduleType = "幸运抽红包";
                break;
            case 1041:
                moduleType = "大转盘界面";
                break;
            case 1048:
                moduleType = "猜成语赚钱快";
                break;
            case 1047:
                moduleType = "疯狂答题王";
                break;
            case 1046:
                moduleType = "电池降温界面";
                break;
        }
        Log.d(TAG, "setModuleType  module_type = " + moduleType + " position = " +position);
    }

    /**
     * Ends an ad flow. Position 1050 posts TypeFlagEvent(1050, 1, false), another positive
     * position posts IntEvent(position), and zero or negative posts IntEvent() with no argument.
     */
    private void onAdFinished() {
        AppApplication.Companion.setPrivacyAgreed(false);
        if (position > 0) {
            if (position == 1050) {
                TypeFlagEvent event = new TypeFlagEvent(position, 1, false);
                EventBus.getDefault().post(event);
            } else {
                IntEvent event = new IntEvent(position);
                EventBus.getDefault().post(event);
            }
        } else {
            IntEvent event = new IntEvent();
            EventBus.getDefault().post(event);
        }
        cancelShowTimer();
        dismissLoadingDialog();
    }

    /**
     * 取消广告加载倒计时
     */
    private void cancelShowTimer() {
        LogUtil.i(TAG ,   "Video cancelShowTimer");
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
        dismissLoadingDialog();
    }

    /**
     * The counter rises before the config check, so a load that waits for the config still counts
     * toward the retry limit.
     */
    private void requestLoadAd() {
        loadRetryCount++;
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.i(TAG ,   "load ad 当前config配置存在，直接加载");
            loadFullScreenAd();
        } else {
            LogUtil.i(TAG ,   "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Created once per presenter and registered again on each request made while the config is
     * missing. Each config load starts loadFullScreenAd.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogUtil.i(TAG ,   "load ad 在config 回调中加载");
            loadFullScreenAd();
        }
    };

    /**
     * 展示广告
     * @param position 广告位置
     */
    public void showAd(Activity activity, int position) {
        // Storing the position here lets onAdFinished send the event for this caller. The activity
        // goes only to InterFullSinglePresenter, not into this class's fields.
        this.position = position;
        InterstitialListener listener = new InterstitialListener() {
            @Override
            public void onAdClose() {
                // Close and skip both end the flow the same way. onAdShow is left empty, so a
                // display alone posts nothing.
                onAdFinished();
            }

            @Override
            public void onAdSkip() {
                onAdFinished();
            }

            @Override
            public void onAdShow() {

            }
        };
        // Display, loading and retries for this path all happen inside InterFullSinglePresenter.
        // This presenter only reacts through the listener.
        InterFullSinglePresenter.Companion.getInstance(activity).showFullScreenVideo(position, listener, activity);
    }

}
