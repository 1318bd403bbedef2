/*
 * Loads and shows mediated rewarded video ads through GMMediationAdSdk from one shared presenter,
 * then turns a verified reward into an EventBus event or a gold-reward request, chosen by
 * callBackType. A show request goes through showRewardVideo to showRewardAd. If no ready ad is
 * cached, showRewardAd opens a loading dialog, sets pendingShow and calls requestAd. requestAd
 * loads at once when the SDK config is present, or else waits for configCallback;
 * onRewardVideoCached then shows the pending ad. Three CountDownTimers guard the wait for a load,
 * the wait for the show callback, and playback on one platform id. The callbacks and timers share
 * the flags pendingShow, loadSuccess, rewardVerified and rewardCallbackDone. Values stored by
 * setPosition are read when the reward is dispatched.
 */
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.EventBattery;
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent;
import com.garrilix.common.bean.walk.RedPackRewardEvent;
import com.garrilix.common.bean.walk.YunDongEvent;
import com.garrilix.common.dialog.LoadingDialog;
import com.garrilix.common.event.BoolFlagEvent;
import com.garrilix.common.event.BoolParamEvent;
import com.garrilix.common.event.EmptyEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.event.NamedCountEvent;
import com.garrilix.common.event.TypeFlagEvent;
import com.garrilix.common.event.TypedValueEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdEventReporter;
import unnamed.AdReadyChecker;
import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.Analytics;
import unnamed.BasePresenter;
import unnamed.DayAtmView;
import unnamed.GoldCallback;
import unnamed.GoldRewardRequest;
import unnamed.LogUtil;
import unnamed.MusicController;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * Holds one load/show cycle at a time. Every field below is shared between the public show calls,
 * the SDK callbacks and the timer callbacks.
 */
public class AdPresenter extends BasePresenter {
    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile AdPresenter instance = null;
    private String TAG = "RewardVideoPresenter";
    /**
     * Activity the ad is built on and shown in. The show methods replace it only when it is null,
     * destroyed or finishing, so an earlier live activity keeps being used.
     */
    private Activity activity;
    /**
     * Counts requestAd calls since the last load success or give-up. A load failure retries while
     * it is 2 or less, so a round that starts at 0 makes three load attempts.
     */
    private int loadTryCount;
    /**
     * position, taskId and did come from setPosition. position picks the module label and is
     * carried in most reward events.
     */
    private int position;
    private String taskId;
    private String did;
    private CountDownTimer loadingTimer;
    private CountDownTimer timeOutTimer;
    private CountDownTimer showTimer;
    private boolean timeOutActive;
    private boolean showTimerActive;
    private boolean loadingTimerActive;
    /**
     * True while a show request waits for an ad. onRewardVideoCached consumes it by calling
     * showRewardAd.
     */
    private boolean pendingShow;
    private AdEventReporter rewardReporter;
    /**
     * Set by onRewardVerify, or directly when ads are switched off. dispatchRewardEvent acts only
     * when it is true and clears it, so one verification yields at most one reward.
     */
    private boolean rewardVerified;
    private DayAtmView listener;
    /**
     * Reset for each show request and set once the reward has been dispatched. It stops the close
     * callback and the 30-second timeout from dispatching a second time.
     */
    private boolean rewardCallbackDone;
    private LoadingDialog loadingDialog;
    /**
     * Chooses the "old" or "new" label sent with every analytics event.
     */
    private boolean isOldUser;
    private boolean cacheValid = true;
    /**
     * Set through setForceShow. When it is true, the loading timeout keeps pendingShow, so the ad
     * still opens once cached. It is cleared after a show or after that timeout.
     */
    private boolean forceShow;
    /**
     * Chosen by the caller per show request. It selects both the module label in setModuleType and
     * the event in dispatchRewardEvent.
     */
    private int callBackType;
    /**
     * Activity passed with the latest show request. The loading dialog is attached to it.
     */
    private Activity pendingActivity;


    /**
     * Counts not-ready passes through showRewardAd. Each showRewardVideo call resets it to 0.
     */
    private int retryCount;
    /**
     * Newest ad object. Each loadRewardAd call replaces it with a fresh GMRewardAd.
     */
    private GMRewardAd loadedAd;
    private Activity loadActivity;
    /**
     * True after a load or cache callback. It is cleared on load failure, on show and on either
     * show-side timeout, so a shown ad is never offered as ready again.
     */
    private boolean loadSuccess;
    /**
     * Limits the show report to once per show request.
     */
    private boolean hasReportedShow;
    /**
     * The ad currently being shown, copied from loadedAd in showRewardAd. It is destroyed and
     * nulled on close or video error.
     */
    private GMRewardAd  rewardAd;
    /**
     * Last pangle request id reported. A pangle show is reported only when its id differs from
     * this one.
     */
    private String requestId = "";

    /**
     * Registered by requestAd when the SDK config is not loaded yet. It starts the load once the
     * config arrives; destroy unregisters it.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogUtil.d(TAG,"load ad 在config 回调中加载");
            loadRewardAd();
        }
    };
    private String moduleType;

    /**
     * The field is still null inside the constructor, so the given activity is always stored.
     * Loading starts right away so an ad may be cached before the first show request.
     */
    public AdPresenter(Activity activity) {
        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            this.activity = activity;
        }
        hasReportedShow = false;
        pendingShow = false;
        requestAd();
    }

    /**
     * Double-checked locking. The activity argument is used only by the call that creates the
     * instance; later calls ignore it and return the existing one.
     */
    public static AdPresenter getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AdPresenter.class) {
                if (instance == null) {
                    instance = new AdPresenter(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Each cancel helper also clears its active flag, so the matching start method can create a
     * new timer afterwards.
     */
    private void cancelLoadingTimer() {
        LogUtil.d(TAG, "Video cancelLoadingTimer");
        loadingTimerActive = false;
        if (null != loadingTimer) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
    }

    private void cancelTimeOutTimer() {
        LogUtil.d(TAG, "Video cancelTimerOut");
        timeOutActive = false;
        if (null != timeOutTimer) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
    }

    private void cancelShowTimer() {
        LogUtil.d(TAG, "Video cancelShowTimer");
        showTimerActive = false;
        if (null != showTimer) {
            showTimer.cancel();
            showTimer = null;
        }
    }


    /**
     * 30-second guard, started only when the shown ad reports platform id 7. If it runs out, the
     * ad is treated as used and a new load starts. If no reward has been dispatched yet, the show
     * eCPM is reported and dispatch is attempted; dispatch does nothing unless a reward was
     * verified.
     */
    private void startTimeOut() {
        if (timeOutActive) {
            return;
        }

        // The active check above has already returned if a timer is running, so this only clears a
        // leftover timer object.
        cancelTimeOutTimer();
        timeOutActive = true;
        LogUtil.d(TAG, "Video startTimeOut");

        // 30000 ms with 1000 ms ticks. The ticks are ignored; only onFinish matters.
        timeOutTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                loadSuccess = false;
                timeOutActive = false;
                pendingShow = false;
                requestAd();
                if(!rewardCallbackDone){
                    reportShowEcpm();
                    dispatchRewardEvent();
                }
                dismissLoadingDialog();
                cancelTimeOutTimer();
            }
        };
        timeOutTimer.start();
    }


    /**
     * 20-second guard for every platform other than id 7. onRewardedAdShow cancels it. If the show
     * callback has not come by then, the user is told the ad is not ready, and a fresh load starts
     * without a pending show.
     */
    private void startShowTimeOut() {
        if (showTimerActive) {
            return;
        }

        cancelShowTimer();
        showTimerActive = true;
        LogUtil.d(TAG, "Video startShowTimeOut");

        showTimer = new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                cancelShowTimer();
                Analytics.getInstance().onEvent(AppApplication.instance, "count_reward_video_time_out",isOldUser? "old" : "new");
                loadSuccess = false;
                pendingShow = false;
                ToastUtil.show("状态准备未就绪，请稍后再试");
                dismissLoadingDialog();
                requestAd();
            }
        };
        showTimer.start();
    }

    /**
     * 20-second guard started while a show waits for a load; onRewardVideoCached cancels it. When
     * it runs out without forceShow, the pending show is dropped. With forceShow, pendingShow
     * stays set and only a wait message is shown.
     */
    private void startLoadingTimeOut() {
        if (loadingTimerActive) {
            return;
        }

        cancelLoadingTimer();
        loadingTimerActive = true;
        LogUtil.d(TAG, "Video startLoadingTimeOut");
        loadingTimer = new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if(forceShow){
                    ToastUtil.show("正在加载视频，请稍等");
                }else{
                    pendingShow = false;
                    ToastUtil.show("状态准备未就绪，请稍后再试");
                }
                LogUtil.d(TAG, "Video startLoadingTimeOut onFinish forceShow = " + forceShow);
                forceShow = false;
                cancelLoadingTimer();
                dismissLoadingDialog();
            }
        };
        loadingTimer.start();
    }

    /**
     * After a 1000 ms delay, calls setPrivacyAgreed(false) and pauses the music. showRewardAd sets
     * that flag to true and pauses music before the show.
     */
    private void pauseMusicDelayed() {
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                AppApplication.instance.setPrivacyAgreed(false);
                MusicController.getInstance().pause();
                LogUtil.d("pauseMusic", "reward pauseMusic");
            }

        }, 1000);
    }
    /**
     * Every call counts toward loadTryCount, including calls from timeouts, show callbacks and
     * retries. It is reset only on load success or when the load retries give up.
     */
    private void requestAd() {
        loadTryCount ++;
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.d(TAG,"load ad 当前config配置存在，直接加载");
            loadRewardAd();
        } else {
            LogUtil.d(TAG,"load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Builds a new GMRewardAd on the current activity each time, so a late callback from an older
     * load can still change the shared flags. Without an activity it returns and nothing is
     * loaded.
     */
    private void loadRewardAd(){
        if(activity == null){
            return;
        }

        // Records which activity the ad was built on.
        loadActivity = this.activity;
        loadedAd = new GMRewardAd(activity, AppConstants.getRewardSlotId());

        Map<String, String> map = new HashMap<>();
        map.put("pangle", "pangle media_extra");
        map.put("gdt", "gdt custom data");
        map.put("ks", "ks custom data");
        map.put("gromoreExtra", AppConstants.getRewardSlotId());
        // A stored value of 1 gives download type 1; any other value, including a missing key,
        // gives 0.
        int downloadType = SpHelper.instance.getInt("KEY_AD_HE_GUI", 0);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(false)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setDownloadType(downloadType == 1 ? 1 : 0)  // 下载合规弹窗
                .setCustomData(map)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setBidNotify(true)
                .setUserID(AppApplication.Companion.getDeviceId())//用户id
                .setUseSurfaceView(false)
                .setOrientation(1)//期望视频的播放方向
                .build();

        Analytics.getInstance().onEvent(AppApplication.instance, "count_reward_video_load",isOldUser? "old" : "new");
        loadedAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                loadSuccess = true;
                loadTryCount = 0;
                Log.e(TAG, "load RewardVideo ad success !");
                if(loadedAd != null){
                    List<GMAdEcpmInfo> ecpmInfos = loadedAd.getMultiBiddingEcpm();
                    if (ecpmInfos != null) {
                        for (GMAdEcpmInfo adEcpmInfo : ecpmInfos) {
                            if (adEcpmInfo != null) {
                                LogUtil.d(TAG, "多阶+client相关信息 " + "AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:"
                                        + adEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType()
                                        + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:"
                                        + adEcpmInfo.getErrorMsg());
                            }
                        }
                    }
                    Log.e(TAG, "load RewardVideo ad success !"+ (loadedAd.isReady()));
                    LogUtil.i(TAG,"reward ad loadinfos: " + loadedAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoCached() {
                cancelLoadingTimer();
                loadTryCount = 0;
                Analytics.getInstance().onEvent(AppApplication.instance, "count_reward_video_load_success",isOldUser? "old" : "new");
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                AdReadyChecker.checkReady();
                loadSuccess = true;
                if(pendingShow) {
                    pendingShow = false;
                    showRewardAd();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                loadSuccess = false;
                if(loadTryCount > 2){
                    loadTryCount = 0;
                    if(pendingShow) {
                        dismissLoadingDialog();
                    }
                    Analytics.getInstance().onEvent(AppApplication.instance, "count_reward_video_load_fail",adError.code + adError.message);
                }else{
                    requestAd();
                }
                Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message + " loadTryCount = " + loadTryCount);
            }
        });
    }

    /**
     * Opens the loading dialog on the activity given to the last show request, closing an earlier
     * one first. Nothing is shown if that activity is gone.
     */
    private void initDialog(){
        // dismissLoadingDialog runs first, so at most one dialog is open at a time.
        LogUtil.d(TAG, "initDialog show 0");
        dismissLoadingDialog();
        if(pendingActivity == null || pendingActivity.isDestroyed() || pendingActivity.isFinishing()) return;
        loadingDialog = new LoadingDialog(pendingActivity, "加载中,请稍候...", false, true);
        loadingDialog.show();
        LogUtil.d(TAG, "initDialog show 1");
    }

    /**
     * Pauses music, copies loadedAd into rewardAd and sets the module label. It then either shows
     * the ad, or opens the dialog and waits for a load that will call this method again.
     */
    private void showRewardAd() {
        MusicController.getInstance().pause();
        AppApplication.instance.setPrivacyAgreed(true);
        if(this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing()) {
            if(!cacheValid) {
                if(loadActivity == null || loadActivity.isDestroyed() || loadActivity.isFinishing()) {
                    LogUtil.i(TAG, "showRewardAd 设置缓存失效 loadSuccess = false");
                }
            }
        } else {
            LogUtil.i(TAG, "showRewardAd 设置缓存失效 loadSuccess = false");
        }

        isOldUser = AppConstants.isOldUser();
        rewardAd = loadedAd;
        moduleType = "";
        AppApplication.instance.setInitStep(0);
        setModuleType();

        LogUtil.i(TAG,"showRewardAd loadSuccess = " + loadSuccess);
        if(rewardAd != null){
            Log.d(TAG, "showRewardAd TTRewardAd isReady = " + (rewardAd.isReady()));
        }
        // All four checks must pass before the ad is shown: the load flag, the ad object, the
        // SDK's isReady and AdReadyChecker.checkReady.
        if(!loadSuccess || rewardAd == null || !(rewardAd.isReady()) || !AdReadyChecker.checkReady()) {
            initDialog();
            LogUtil.d(TAG, "showRewardAd Loading 加载并展示 forceShow = " +forceShow);
            // Cleared so that callbacks and timers see no ad while the method waits.
            rewardAd = null;
            // retryCount starts at 0 per request, so passes at 0 to 3 reload (four attempts). The
            // fifth not-ready pass closes the dialog and gives up.
            if(retryCount > 3){
                LogUtil.i(TAG, "---广告加载失败重试次数大于3次---");
                dismissLoadingDialog();
            }else{
                retryCount ++;
                // pendingShow makes onRewardVideoCached call this method again. That pass runs the
                // readiness check once more and, if it fails, counts another retry.
                startLoadingTimeOut();
                pendingShow = true;
                requestAd();
            }
            return;
        }
        LogUtil.d(TAG, "showRewardAd 展示");
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                // Fires when the ad is on screen. It cancels the show timer, closes the dialog,
                // counts the show in preferences and reports the show once, then starts loading
                // the next ad.
                rewardVerified = false;
                cancelShowTimer();
                dismissLoadingDialog();

                Analytics.getInstance().onEvent(AppApplication.instance, "count_reward_video_load_show",isOldUser? "old" : "new");
                // A shown ad cannot be shown again, so the flag is cleared here and requestAd at
                // the end preloads a replacement.
                loadSuccess = false;
                int showTimes = SpHelper.instance.getInt("KEY_SHOW_VIDEO_TIMES",0);
                showTimes++;
                SpHelper.instance.putInt("KEY_SHOW_VIDEO_TIMES", showTimes);
                LogUtil.d(TAG, "onRewardedAdShow showTimes = " + showTimes);
                if(rewardAd == null)
                    return;

                GMAdEcpmInfo ad = rewardAd.getShowEcpm();
                if(ad != null) {
                    LogUtil.d(TAG, "onRewardedAdShow ad RequestId = " + requestId +" getReqBiddingType() = " +ad.getReqBiddingType());

                    if (!hasReportedShow) {
                        hasReportedShow = true;
                        // Each platform is matched by its platform name or custom platform name
                        // and reported with event type "1".
                        if ("gdt".equals(ad.getAdNetworkPlatformName()) || "414".equals(ad.getAdNetworkPlatformName()) || "ADylh".equals(ad.getCustomAdNetworkPlatformName())) {
                            reportAdEvent(ad.getAdNetworkRitId(), "广点通", "激励视频", "1", ad.getPreEcpm(), ad.getRequestId());
                        }
                        if ("pangle".equals(ad.getAdNetworkPlatformName())) {
                            // The condition holds when the stored id is empty or differs from the
                            // ad's id. The stored id is then updated, so a repeat of the same
                            // request id is not reported.
                            if (TextUtils.isEmpty(requestId)||(!TextUtils.isEmpty(requestId) && !requestId.equals(ad.getRequestId()))) {
                                LogUtil.d(TAG, "onRewardedAdShow new RequestId = " + ad.getRequestId());
                                requestId = ad.getRequestId();
                                reportAdEvent(ad.getAdNetworkRitId(), "穿山甲", "激励视频", "1", ad.getPreEcpm(), ad.getRequestId());
                            }
                        }
                        if ("ks".equals(ad.getAdNetworkPlatformName()) || "853".equals(ad.getAdNetworkPlatformName()) || "ADks".equals(ad.getCustomAdNetworkPlatformName())) {
                            // For this platform the 30-second timer is cancelled, so its onFinish
                            // will not reload or dispatch the reward.
                            cancelTimeOutTimer();
                            reportAdEvent(ad.getAdNetworkRitId(), "快手", "激励视频", "1", ad.getPreEcpm(), ad.getRequestId());
                        }
                        if ("baidu".equals(ad.getAdNetworkPlatformName())) {
                            reportAdEvent(ad.getAdNetworkRitId(), "百度", "激励视频", "1", ad.getPreEcpm(), ad.getRequestId());
                        }
                    }
                }

                pauseMusicDelayed();
                pendingShow = false;
                requestAd();
            }

            @Override
            public void onRewardClick() {
                LogUtil.d(TAG, "onRewardClick ");
                if(rewardAd != null) {
                    LogUtil.i(TAG, "onRewardClick adReport click id = " + loadedAd.getAdNetworkPlatformId());
                    GMAdEcpmInfo ad = rewardAd.getShowEcpm();
                    if (ad != null) {
                        if ("pangle".equals(ad.getAdNetworkPlatformName())) {
                            reportAdEvent(ad.getAdNetworkRitId(), "穿山甲", "激励视频", "2", ad.getPreEcpm(), ad.getRequestId());
                        }
                        if ("gdt".equals(ad.getAdNetworkPlatformName()) || "414".equals(ad.getAdNetworkPlatformName()) || "ADylh".equals(ad.getCustomAdNetworkPlatformName())) {
                            reportAdEvent(ad.getAdNetworkRitId(), "广点通", "激励视频", "2", ad.getPreEcpm(), ad.getRequestId());
                        }
                        if ("ks".equals(ad.getAdNetworkPlatformName()) || "853".equals(ad.getAdNetworkPlatformName()) || "ADks".equals(ad.getCustomAdNetworkPlatformName())) {
                            reportAdEvent(ad.getAdNetworkRitId(), "快手", "激励视频", "2", ad.getPreEcpm(), ad.getRequestId());
                        }
                        if ("baidu".equals(ad.getAdNetworkPlatformName())) {
                            reportAdEvent(ad.getAdNetworkRitId(), "百度", "激励视频", "2", ad.getPreEcpm(), ad.getRequestId());
                        }
                    }
                    int clickTimes = SpHelper.instance.getInt("KEY_REWARD_CLICK_TIMES",0);
                    clickTimes++;
                    SpHelper.instance.putInt("KEY_REWARD_CLICK_TIMES",clickTimes);
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Only records the verification. The reward is dispatched later, on close or on
                // the 30-second timeout.
                rewardVerified = true;
                LogUtil.d(TAG, "onRewardVerify");
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                pendingShow = true;
                requestAd();
                dismissLoadingDialog();
                initDialog();
                LogUtil.d(TAG, "onRewardedAdShowFail message = " + adError.message + " code " + adError.code);
            }

            @Override
            public void onRewardedAdClosed() {
                LogUtil.d(TAG, "onRewardedAdClosed");
                // Dispatches the reward if not already done, then reports a watch finish (event
                // type "3") in the same block. The watch finish is reported even when dispatch
                // returns early because nothing was verified.
                if (!rewardCallbackDone) {
                    dispatchRewardEvent();
                    reportVideoWatchFinish();
                }
                if(rewardAd != null){
                    rewardAd.destroy();
                    rewardAd = null;
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                // Passes an error to the listener and destroys the ad. The reward is not
                // dispatched here.
                LogUtil.d(TAG, "onVideoError");
                if (listener != null) {
                    listener.showError("RewardVideoErrorFull");
                }
                if(rewardAd != null){
                    rewardAd.destroy();
                    rewardAd = null;
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.d(TAG, "onSkippedVideo");
            }
        });

        rewardAd.showRewardAd(this.activity);

        // Platform id 7 gets the 30-second timer; any other id, or an ad nulled by a callback
        // during the show call, gets the 20-second show timer.
        if (rewardAd != null && rewardAd.getAdNetworkPlatformId() == 7) {
            startTimeOut();
        }else{
            startShowTimeOut();
        }

        forceShow = false;

        if(rewardAd != null) {
            LogUtil.d(TAG, "showRewardAd adNetworkPlatformId: " + rewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + rewardAd.getAdNetworkRitId() + "   preEcpm: " + rewardAd.getPreEcpm());
        }
    }

    /**
     * Derives the module label sent with each report from callBackType and position. For example,
     * 5000 with position EVENT_CODE_1056 gives "疯狂答题王". A position that matches no branch leaves
     * an empty label, as does any unlisted type such as 8000.
     */
    private void setModuleType(){
        switch (callBackType) {
            case 1000:
                moduleType = "";
                if(position == MessageEvent.EVENT_CODE_1062){
                    moduleType = "翻牌";
                }
                break;
            case 2000:
                moduleType = "翻倍";
                if(position == MessageEvent.EVENT_CODE_1059){
                    moduleType = "新人好礼翻倍";
                }
                break;
            case 4000:
                moduleType = "猜成语";
                break;
            case 5000:
                moduleType = "";
                if(position == MessageEvent.EVENT_CODE_1052){
                    moduleType = "提现界面";
                }else if(position == MessageEvent.EVENT_CODE_1007){
                    moduleType = "提现界面";
                }else if(position == MessageEvent.EVENT_CODE_1056){
                    moduleType = "疯狂答题王";
                }else if(position == MessageEvent.EVENT_CODE_1055){
                    moduleType = "猜成语赚钱快";
                }else if(position == MessageEvent.EVENT_CODE_1050){
                    moduleType = "高级签到";
                }else if(position == MessageEvent.EVENT_CODE_1051){
                    moduleType = "首页漂浮红包";
                }else if(position == MessageEvent.EVENT_CODE_1040){
                    moduleType = "百元现金天天领";
                }else if(position == MessageEvent.EVENT_CODE_1060){
                    moduleType = "随机提现弹窗";
                }else if(position == MessageEvent.EVENT_CODE_1061){
                    moduleType = "提现激励视频任务弹窗";
                }else if(position == MessageEvent.EVENT_CODE_1063){
                    moduleType = "提现界面随机提现banner";
                }else if(position == MessageEvent.EVENT_CODE_1064){
                    moduleType = "提现界面随机提现签到";
                }else if(position == MessageEvent.EVENT_CODE_1065){
                    moduleType = "充电红包领取";
                }
                break;
            case 7000:
                moduleType = "流量兑换";
                break;
            case 11000:
                moduleType = "新人好礼";
                break;
            case 14000:
                moduleType = "红包雨界面";
                break;
            case 16000:
                moduleType = "刷视频翻倍领取";
                break;
            case 17000:
                moduleType = "退出App红包";
                break;
            // 15000 and 19000 share one label.
            case 15000:
            case 19000:
                moduleType = "随机红包任务";
                break;
            case 21000:
                moduleType = "";
                if(position == YunDongEvent.POSITION_RED){
                    moduleType = "手气红包";
                }else if(position == YunDongEvent.POSITION_STEP){
                    moduleType = "步数兑换红包";
                }
                break;
            case 22000:
                moduleType = "红包群界面";
                break;
            case 23000:
                moduleType = "";
                if(position == EventBattery.POSITION_RED){
                    moduleType = "手气红包";
                }else if(position == EventBattery.POSITION_BATTERY){
                    moduleType = "充电收益兑换红包";
                }
                break;
            default:
                moduleType = "";
        }
        Log.d(TAG, "setModuleType  module_type = " + moduleType + " callBackType = "+ callBackType);
    }


    /**
     * Creates the reporter on first use and adds the current moduleType, so the label must be set
     * before reporting; showRewardAd does this before attaching the listener.
     */
    private void reportAdEvent(String slotId, String platformName, String type, String eventType, String preEcpm, String requestId){
        if(rewardReporter == null){
            rewardReporter = new AdEventReporter();
        }
        rewardReporter.report( slotId,  platformName,  type,  eventType,  preEcpm,  moduleType,  requestId);
    }

    /**
     * Does nothing beyond logging when no dialog is open, so callers invoke it freely before
     * opening a new dialog.
     */
    private void dismissLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.release();
            loadingDialog = null;
            LogUtil.d(TAG, "shutDialog onDismiss");
        }
        LogUtil.d(TAG, "shutDialog onDismiss 1 ");
    }

    /**
     * Stores the values that dispatchRewardEvent and requestGoldReward read later. They are not
     * reset per request.
     */
    public void setPosition(int position, String taskId, String did) {
        this.position = position;
        this.taskId = taskId;
        this.did = did;
        LogUtil.d(TAG,"Position = "+this.position + " taskId = " +this.taskId);
    }

    /**
     * showType is only used in a log line. Unlike the two-argument overload, this one leaves
     * rewardVerified as it is before branching.
     */
    public void showRewardVideo(int callBackType, int showType,  Activity activity) {
        LogUtil.d(TAG, "showRewardVideo loadSuccess = " + loadSuccess);
        // Returns with no callback while AdReadyChecker reports not ready, unless all ads are
        // switched off.
        if(!AdReadyChecker.isReady() && !AppApplication.instance.isCloseAllAd()){
            LogUtil.d(TAG,"1 点击太快 showType = "+showType);
            return;
        }
        isOldUser = AppConstants.isOldUser();
        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            this.activity = activity;
        }
        retryCount = 0;
        hasReportedShow = false;
        this.callBackType = callBackType;
        rewardCallbackDone = false;
        // With all ads off, or the reward ad switch at 1, the reward is granted at once without
        // any ad.
        if(AppApplication.instance.isCloseAllAd() || AppConfig.instance.getRewardGoldAdSwitch() == 1) {
            rewardVerified = true;
            dispatchRewardEvent();
        }else{
            pendingActivity = activity;
            showRewardAd();
        }
    }

    /**
     * Loads only when AdReadyChecker reports not invalid and a cached ad exists. It calls
     * loadRewardAd directly, skipping requestAd's config check and the loadTryCount counting.
     */
    public void reloadIfInvalid() {
        boolean isInvalid = AdReadyChecker.isInvalid();
        boolean hasAd = AdReadyChecker.hasCachedAd();
        if(isInvalid || !hasAd){
            return;
        }
        LogUtil.d(TAG, "video Invalid Reload ...... ");
        loadRewardAd();
    }

    /**
     * Clears rewardVerified first, so a verification left over from an earlier ad cannot be
     * dispatched for this request.
     */
    public void showRewardVideo(int callBackType, Activity activity) {
        LogUtil.d(TAG,"showRewardVideo callBackType = "+callBackType);
        if(!AdReadyChecker.isReady() && !AppApplication.instance.isCloseAllAd()){
            LogUtil.d(TAG,"2 点击太快 showType = " );
            return;
        }
        rewardVerified = false;
        isOldUser = AppConstants.isOldUser();
        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            this.activity = activity;
        }
        hasReportedShow = false;
        retryCount = 0;
        this.callBackType = callBackType;
        rewardCallbackDone = false;
        if(AppApplication.instance.isCloseAllAd() || AppConfig.instance.getRewardGoldAdSwitch() == 1) {
            rewardVerified = true;
            dispatchRewardEvent();
        }else{
            pendingActivity = activity;
            showRewardAd();
        }
    }


    /**
     * Sends at most one reward per verification. For example, callBackType 2000 calls
     * requestGoldReward, while 22000 falls through to the 20000 case and posts two events. Values
     * not listed post nothing but still log the completion event.
     */
    private void dispatchRewardEvent(){
        if(!rewardVerified){
            LogUtil.i(TAG,"setCallback isRewardVerify = false");
            return;
        }

        // Both flags are changed before posting, so a later close or timeout call finds
        // rewardVerified false and returns.
        rewardVerified = false;
        AppApplication.instance.setPrivacyAgreed(false);
        rewardCallbackDone = true;
        LogUtil.i(TAG,"setCallback type = "+ callBackType + " mPosition = " +position);
        switch (callBackType){
            case 1000:
                EventBus.getDefault().post(new MessageEvent(true,"ad", MessageEvent.EVENT_CODE_1045,""));
                break;
            case 2000:
                requestGoldReward();
                break;
            case 4000:
                EventBus.getDefault().post(new TypedValueEvent(TypedValueEvent.TYPE_IDIOM,position));
                break;
            case 5000:
                EventBus.getDefault().post(new TypedValueEvent(5000,position));
                break;
            case 7000:
                EventBus.getDefault().post(new TypedValueEvent(7000,position));
                break;
            case 8000:
                EventBus.getDefault().post(new BoolFlagEvent(position));
                break;
            case 9000:
                EventBus.getDefault().post(new MessageEvent(true,"ad", MessageEvent.EVENT_CODE_1000,""));
                break;
            case 11000:
                EventBus.getDefault().post(new BoolParamEvent(false));
                break;
            case 11001:
                EventBus.getDefault().post(new BoolParamEvent(true));
                break;
            case 12000:
            case 13000:
            case 14000:
            case 18000:
                // 12000, 13000, 14000 and 18000 all post the same event with taskId and position.
                EventBus.getDefault().post(new NamedCountEvent(taskId,position));
                break;
            case 16000:
                EventBus.getDefault().post(new TypeFlagEvent(position,1,true));
                break;
            case 17000:
                EventBus.getDefault().post(new EmptyEvent());
                break;
            case 15000:
                EventBus.getDefault().post(new HomeRewardVideoTaskEvent(taskId, HomeRewardVideoTaskEvent.POSITION_ATM_REWARD_TASK,3));
                break;
            case 19000:
                EventBus.getDefault().post(new RedPackRewardEvent(position,"adReward"));
                break;
            case 22000:
                EventBus.getDefault().post(new NamedCountEvent(taskId,position));
                // 无 break，继续发送首页任务事件
            case 20000:
                EventBus.getDefault().post(new HomeRewardVideoTaskEvent(taskId, HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK,1));
                break;
            case 21000:
                EventBus.getDefault().post(new YunDongEvent(taskId,true,position));
                break;
            case 23000:
                EventBus.getDefault().post(new EventBattery(taskId, true, position));
                break;
            default:
                break;
        }
        Analytics.getInstance().onEvent(AppApplication.instance, "count_reward_video_play_complete", isOldUser?"old" : "new");//视频播放完成
        LogUtil.i(TAG,"rewardVideoAd Callback");
    }

    public void setListener(DayAtmView listener) {
        this.listener = listener;
    }

    /**
     * Only unregisters the config callback. Timers, the dialog and the singleton instance stay as
     * they are, so getInstance keeps returning this object.
     */
    public void destroy() {
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * Runs only while an activity is set, and sends the user id, did and taskId from setPosition.
     * Code 200 shows the reward with the "double" tag; any other code shows the bean's message as
     * a toast and as a listener error.
     */
    public void requestGoldReward(){
        LogUtil.i(TAG,"---------- did ="+did+" mTaskId = "+this.taskId);
        if(activity == null){
            return;
        }
        new GoldRewardRequest(new GoldCallback<GoldBean>() {
            @Override
            public void onFail(String msg, int code) {
                if (listener != null) {
                    listener.showError("网络错误、请稍后重试");
                }
            }

            @Override
            public void onSuccess(GoldBean goldBean, int code) {
                // A null bean is ignored, with no error shown.
                if(goldBean == null) return;
                if(code == 200){
                    if(listener != null){
                        listener.showReward(goldBean,"double");
                    }
                }else{
                    ToastUtil.showError(goldBean.getMsg());
                    if(listener != null){
                        listener.showError(goldBean.getMsg());
                    }
                }
            }
        }).execute(UserManager.getInstance().getUserId(), did, taskId);
    }

    /**
     * Called only from the 30-second timeout. It reports event type "1" with the 快手 label whenever
     * the ad has a non-empty rit id, whatever its platform name.
     */
    private void reportShowEcpm(){
        if(rewardAd == null)
            return;
        GMAdEcpmInfo ad = rewardAd.getShowEcpm();
        if(ad == null) {
            return;
        }
        if(!TextUtils.isEmpty(rewardAd.getAdNetworkRitId())) {
            reportAdEvent(rewardAd.getAdNetworkRitId(), "快手", "激励视频", "1", ad.getPreEcpm(), ad.getRequestId());
        }
    }

    /**
     * Reports event type "3" for each platform whose name matches, using the same matching rules
     * as the show and click reports.
     */
    private void reportVideoWatchFinish() {
        if(rewardAd == null)
            return;
        GMAdEcpmInfo ad = rewardAd.getShowEcpm();
        if (ad == null){
            return;
        }
        LogUtil.i(TAG,"adReportVideoWatchFinish adReport click id = " + rewardAd.getAdNetworkPlatformId());
        if ("pangle".equals(ad.getAdNetworkPlatformName())) {
            reportAdEvent(ad.getAdNetworkRitId(), "穿山甲", "激励视频", "3", ad.getPreEcpm(), ad.getRequestId());
        }
        if ("gdt".equals(ad.getAdNetworkPlatformName()) || "414".equals(ad.getAdNetworkPlatformName()) || "ADylh".equals(ad.getCustomAdNetworkPlatformName())) {
            reportAdEvent(ad.getAdNetworkRitId(), "广点通", "激励视频", "3", ad.getPreEcpm(), ad.getRequestId());
        }
        if ("ks".equals(ad.getAdNetworkPlatformName()) || "853".equals(ad.getAdNetworkPlatformName()) || "ADks".equals(ad.getCustomAdNetworkPlatformName())) {
            reportAdEvent(ad.getAdNetworkRitId(), "快手", "激励视频", "3", ad.getPreEcpm(), ad.getRequestId());
        }
        if ("baidu".equals(ad.getAdNetworkPlatformName())) {
            reportAdEvent(ad.getAdNetworkRitId(), "百度", "激励视频", "3", ad.getPreEcpm(), ad.getRequestId());
        }
    }

    /**
     * Reflects only the load flag; showRewardAd also checks isReady and AdReadyChecker before
     * showing.
     */
    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    /**
     * Must be set before a show request to change how the loading timeout treats a pending show.
     */
    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }
}
