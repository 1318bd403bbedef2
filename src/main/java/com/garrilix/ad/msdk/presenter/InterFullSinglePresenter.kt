/*
 * Loads and shows one interstitial full-screen ad through the GMMediationAdSdk mediation layer and
 * reports each outcome to the caller's InterstitialListener. The constructor wires up the load and
 * show listeners and starts a first load. requestLoad loads at once when the SDK config is ready,
 * or waits for the config callback. showFullScreenVideo records the slot position and listener,
 * arms a 31-second timeout and calls show. show either displays the cached ad or reloads with
 * pendingShow set, so that onInterstitialFullCached shows it later. SDK events then go through
 * dispatchCallback as close, show or error, and every dispatch also cancels the timeout.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.text.TextUtils
import android.util.Log

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.garrilix.common.app.AppApplication

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.util.LogUtils

import unnamed.AdEventReporter
import unnamed.AdReadyChecker
import unnamed.AppConfig
import unnamed.AppConstants
import unnamed.DateUtil
import unnamed.InterstitialListener
import unnamed.LogUtil
import unnamed.MusicController
import unnamed.SingletonHolder
import unnamed.SpHelper
import unnamed.Task
import unnamed.TaskScheduler

class InterFullSinglePresenter private constructor(act: Activity) {

    /**
     * The constructor is private, so outside code gets the instance only through this companion
     * built from SingletonHolder. The Activity given at creation becomes the initial value of
     * activity, and each showFullScreenVideo call replaces it.
     */
    companion object : SingletonHolder<InterFullSinglePresenter, Activity>(::InterFullSinglePresenter)
    /**
     * Holds the ad being shown. show() copies it from loadingAd, and it is destroyed and cleared
     * on close, on video error, or when show() finds it unusable.
     */
    private var showAd: GMInterstitialFullAd? = null
    /**
     * Holds the pending 31-second show timeout from startShowTimeOut. It is null when no timeout
     * is armed.
     */
    private var showTimeOutJob: Job? = null

    /**
     * Set true by the load and cache callbacks, and set false on load failure, on show and on
     * timeout. show() refuses to display unless it is true.
     */
    private var adLoaded: Boolean = false
    private var position: Int = 0
    private var ecpmReported = false
    private var currentActivity: Activity? = null
    private var loadCallback: GMInterstitialFullAdLoadCallback? = null
    /**
     * Counts requestLoad calls since the last successful load. A failing chain runs: first load
     * makes it 1, a failure reloads it to 2, another failure reloads it to 3, and the third
     * failure sees 3 > 2, resets it to 0 and stops. That gives three attempts in total.
     */
    private var loadCount = 0
    /**
     * Counts reloads triggered by show() within one showFullScreenVideo call, which resets it to
     * 0. The values go 0→1→2→3, and at 3 show() gives up, so one call can trigger at most three
     * extra loads.
     */
    private var retryCount = 0
    /**
     * Guards startShowTimeOut against arming a second timer while one is running. cancelShowTimer
     * clears it.
     */
    private var timeOutStarted: Boolean = false
    /**
     * Holds the newest ad object created by loadAd. show() only ever displays this one.
     */
    private var loadingAd: GMInterstitialFullAd? = null
    private var moduleType: String? = null
    private var adListener: GMInterstitialFullAdListener? = null
    private var interstitialListener: InterstitialListener? = null
    private var adEventReporter: AdEventReporter? = null
    private val logTag = javaClass.simpleName
    private var activity = act
    /**
     * Holds the request id of the last pangle show whose eCPM was reported. Starts as "" so the
     * first pangle show is always reported.
     */
    private var requestId: String? = ""
    /**
     * True while a show request is waiting for a load to finish. onInterstitialFullCached consumes
     * it by calling show(), and the timeout and onInterstitialFullShow clear it.
     */
    private var pendingShow = false
    /**
     * Kept as a single instance so each requestLoad registers the same callback object while the
     * SDK config is still missing.
     */
    private val configCallback: GMSettingConfigCallback

    init {
        LogUtils.debugInfo(logTag, "---init---初始化---")
        // Must run before requestLoad below, because loadAd passes loadCallback to the SDK and it
        // would still be null otherwise. configCallback is likewise assigned before requestLoad,
        // since requestLoad may register it.
        initCallbacks()

        pendingShow = false
        configCallback = GMSettingConfigCallback { onConfigReady() }
        requestLoad()
    }

    /**
     * Pauses music again 1000 ms after an ad shows, on top of the immediate pause in show().
     */
    private fun schedulePauseMusic() {
        TaskScheduler.postDelayed(object : Task() {
            override fun run() {
                MusicController.getInstance().pause()
                LogUtil.report("pauseMusic", "reward showInterFullAd")
            }
        }, 1000)
    }


    /**
     * Creates a new ad object on the current activity and builds its slot: 600x600 images, sound
     * on at volume 0.5, reward amount 3, orientation 1 and bid notification enabled. The result
     * arrives asynchronously on loadCallback.
     */
    private fun loadAd() {
        currentActivity = activity
        loadingAd = GMInterstitialFullAd(activity, AppConstants.interstitialFullId)
        val customData: MutableMap<String, String> = HashMap()
        customData["gdt"] = "gdt custom data"

        val interstitialFullAdSlot = GMAdSlotInterstitialFull.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setImageAdSize(600, 600)
            .setMuted(false)
            .setVolume(0.5f)
            .setUserID(AppApplication.getDeviceId())
            .setCustomData(customData)
            .setRewardName("金币")
            .setRewardAmount(3)
            .setOrientation(1)
            .setBidNotify(true)
            .build()
        loadingAd?.loadAd(interstitialFullAdSlot, loadCallback)
    }

    private fun show() {
        // These application flags are set before showing. dispatchCallback sets setPrivacyAgreed
        // back to false when any event is delivered.
        AppApplication.instance.setInitStep(0)
        MusicController.getInstance().pause()
        AppApplication.instance.setPrivacyAgreed(true)
        setModuleType()

        showAd = loadingAd
        Log.d(logTag, "showRewardAd TTRewardAd isReady = ${showAd?.isReady}")
        // Any one of three problems sends the request down the reload path: no completed load, no
        // ad object, or AdReadyChecker reporting not ready. The stale ad is destroyed first.
        if (adLoaded == false || showAd == null || AdReadyChecker.isAdReady() == false) {
            showAd?.destroy()
            showAd = null
            // Once three reloads have been tried for this call, it returns silently. The armed
            // timeout then reports an error to the listener after 31 s.
            if (retryCount > 2) {
                LogUtils.debugInfo(logTag, "---广告加载失败重试次数大于2次---")
                return
            }
            retryCount += 1
            // Makes onInterstitialFullCached call show() again once the new ad is cached.
            pendingShow = true
            requestLoad()
        } else {
            // The SDK readiness is checked again at the last moment. If it fails, only a log is
            // written, and the timeout later delivers the error.
            showAd?.let { ad ->
                if (ad.isReady) {
                    ad.setAdInterstitialFullListener(adListener)
                    ad.showAd(activity)
                } else {
                    LogUtils.debugInfo(logTag, "当前广告不满足show的条件")
                }
            }
        }
    }

    /**
     * The reporter is created lazily on first use. Each report carries a fixed ad label and the
     * moduleType computed by the most recent setModuleType. The type values used by the listeners
     * are "1" for show, "2" for click and "3" for close.
     */
    private fun reportEcpm(
        os: String?, gromoreKey: String?, type: String?, ecpm: String?, requestId: String?
    ) {
        if (adEventReporter == null) {
            adEventReporter = AdEventReporter()
        }
        adEventReporter?.report(os, gromoreKey, "插全屏广告", type, ecpm, moduleType, requestId)
    }

    private fun cancelShowTimer() {
        LogUtils.debugInfo(logTag, "Video cancelShowTimer")
        // Clearing the flag together with the job lets startShowTimeOut arm a fresh timer on the
        // next show.
        timeOutStarted = false
        showTimeOutJob?.let {
            it.cancel()
            showTimeOutJob = null
        }
    }


    /**
     * Maps the caller's position code to a module label used in reports. Unknown codes leave it as
     * "". Some codes also record today's date or a count of 1 in SpHelper as a side effect of
     * showing. For example, 1002 and 1041 share a label, but only 1002 writes KEY_CP_LOTTERY.
     */
    private fun setModuleType() {
        moduleType = ""
        when (position) {
            1001 -> {
                moduleType = "首页"
            }
            1002 -> {
                moduleType = "大转盘界面"
                val currentDate = DateUtil.getCurrentDate()
                SpHelper.putString("KEY_CP_LOTTERY", currentDate)
            }
            1042 -> {
                moduleType = "幸运抽红包"
            }
            1041 -> {
                moduleType = "大转盘界面"
            }
            1003 -> {
                moduleType = "提现界面"
                val currentDate = DateUtil.getCurrentDate()
                SpHelper.putString("KEY_CP_TX", currentDate)
            }
            1014 -> {
                moduleType = "红包群界面"
                SpHelper.putInt("KEY_HOME_TAB_HBQ_COUNT", 1)
            }
            1005 -> {
                moduleType = "刷视频界面"
            }
            1006 -> {
                moduleType = "新人引导"
            }
            1007 -> {
                moduleType = "Tab切换"
                val currentDate = DateUtil.getCurrentDate()
                SpHelper.putString("KEY_CP_TAB_VIDEO", currentDate)
            }
            1008 -> {
                moduleType = "Tab切换"
                val currentDate = DateUtil.getCurrentDate()
                SpHelper.putString("KEY_CP_TAB_CCY", currentDate)
            }
            10049 -> {
                moduleType = "Tab切换"
                SpHelper.putInt("KEY_HOME_TAB_ME_COUNT", 1)
                val currentDate = DateUtil.getCurrentDate()
                SpHelper.putString("KEY_CP_TAB_ME", currentDate)
            }
            1011 -> {
                moduleType = "幸运抽红包"
                val currentDate = DateUtil.getCurrentDate()
                SpHelper.putString("KEY_CP_LUCK_RED", currentDate)
            }
            1010 -> {
                moduleType = "幸运翻牌界面"
                val currentDate = DateUtil.getCurrentDate()
                SpHelper.putString("KEY_CP_FLOP", currentDate)
            }
            1051 -> {
                moduleType = "普通签到"
            }
            1050 -> {
                moduleType = "刷视频普通领取"
            }
            1049 -> {
                moduleType = "提现界面"
            }
            1048 -> {
                moduleType = "猜成语赚钱快"
            }
            1012 -> {
                moduleType = "疯狂答题王"
                SpHelper.putInt("KEY_HOME_TAB_DT_COUNT", 1)
            }
            1013 -> {
                moduleType = "猜成语赚钱快"
                SpHelper.putInt("KEY_HOME_TAB_CY_COUNT", 1)
            }
            1047 -> {
                moduleType = "疯狂答题王"
            }
        }
        Log.d(logTag, "setModuleType  module_type = $moduleType position = $position")
    }

    /**
     * Arms the one-shot show timeout. The coroutine sleeps 31 s on GlobalScope, then switches to
     * the main thread before touching shared state, so the callbacks and the timeout never race on
     * it.
     */
    private fun startShowTimeOut() {
        if (timeOutStarted) {
            return
        }
        cancelShowTimer()
        timeOutStarted = true
        LogUtils.debugInfo(logTag, "Video startShowTimeOut")
        showTimeOutJob = GlobalScope.launch {
            delay(31 * 1000)
            withContext(Dispatchers.Main) {//在主线程中运行
                LogUtils.debugInfo(logTag, "Video startShowTime Finish")
                cancelShowTimer()
                // On expiry it drops the loaded state and any waiting show, starts a fresh load
                // and reports an error (2). dispatchCallback also cancels the timer again, which
                // does nothing here.
                adLoaded = false
                pendingShow = false
                requestLoad()
                dispatchCallback(2)
            }
        }
    }

    /**
     * This is the public entry point. It stores the activity, position and listener for this
     * request, then either reports close immediately or arms the timeout and tries to show.
     */
    fun showFullScreenVideo(
        position: Int, listener: InterstitialListener?,
        activity: Activity
    ) {
        this.let {
            LogUtils.debugInfo(logTag, "showFullScreenVideo isLoadAd = ")
            // Returns without any callback only when ads are unavailable and the close-all switch
            // is off. With close-all on, it continues so the listener still receives onAdClose
            // below.
            if (!AdReadyChecker.isAdAvailable()
                && !AppApplication.instance.isCloseAllAd()
            ) {
                return
            }
            it.activity = activity
            LogUtils.debugInfo(
                logTag,
                "showFullScreenVideo isCloseAllAd = ${AppApplication.instance.isCloseAllAd()}"
            )
            // Per-request state is reset so eCPM reporting and the show retry limit start fresh
            // for this call.
            it.ecpmReported = false
            it.retryCount = 0
            it.position = position
            it.interstitialListener = listener
            // With all ads closed, or the reward gold switch at 1, the caller gets an immediate
            // close (0) and no ad is shown.
            if (AppApplication.instance.isCloseAllAd()
                || AppConfig.config.getRewardGoldAdSwitch() == 1
            ) {
                it.dispatchCallback(0)
            } else {
                // The timeout is armed before show(), so even the reload path has a 31-second
                // deadline for reporting back.
                it.startShowTimeOut()
                // 若不存在则直接展示. 否则走回调
                it.show()
            }
        }
    }

    fun requestLoad() {
        // Every call counts toward the retry limit checked in onInterstitialFullLoadFail, even
        // when it only registers the config callback.
        loadCount += 1
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtils.debugInfo(logTag, "load ad 当前config配置存在，直接加载广告")
            loadAd()
        } else {
            LogUtils.debugInfo(logTag, "load ad 当前config配置不存在，正在请求config配置....")
            //设置config回调监听
            GMMediationAdSdk.registerConfigCallback(configCallback)
        }
    }

    //config 配置加载完成后，自动回调此方法
    private fun onConfigReady() {
        LogUtils.debugInfo(logTag, "load ad 在config 回调中加载广告")
        loadAd()
    }

    /**
     * Builds the two SDK listener objects once. They stay bound to this instance's fields for its
     * whole lifetime.
     */
    private fun initCallbacks() {
        loadCallback = object : GMInterstitialFullAdLoadCallback {

            override fun onInterstitialFullAdLoad() {
                adLoaded = true
                loadCount = 0
                LogUtils.debugInfo(logTag, "load interaction ad success ! ")
            }

            override fun onInterstitialFullCached() {
                // Cached is when a waiting show actually proceeds. pendingShow is cleared before
                // show() so a second cache event cannot trigger a duplicate.
                AdReadyChecker.isAdReady()
                adLoaded = true
                loadCount = 0
                LogUtils.debugInfo(logTag, "onFullVideoCached....缓存成功！")
                if (pendingShow) {
                    pendingShow = false
                    show()
                }
            }

            /**
             * 广告加载失败时触发
             */
            override fun onInterstitialFullLoadFail(error: AdError) {
                adLoaded = false
                LogUtils.debugInfo(
                    logTag,
                    "load interaction ad error : ${error.code}, ${error.message}"
                )

                // Automatic reloads stop once more than two attempts have failed, as traced at
                // loadCount. The counter is then reset so a later requestLoad starts a fresh
                // chain.
                if (loadCount > 2) {
                    loadCount = 0
                } else {
                    requestLoad()
                }
                // A failed load stops the show timer unless a show is still pending, in which case
                // the timeout stays armed to report the error. Together with dispatchCallback, this
                // means the timeout only fires while a load or show is still outstanding.
                if (!pendingShow) {
                    cancelShowTimer()
                }
            }

        }

        adListener = object : GMInterstitialFullAdListener {

            override fun onAdLeftApplication() {
                LogUtils.debugInfo(logTag, "插全屏广告onAdLeftApplication")
            }

            override fun onAdOpened() {
                LogUtils.debugInfo(logTag, "插全屏广告onAdOpened")
            }

            override fun onInterstitialFullClick() {
                LogUtils.debugInfo(logTag, "插全屏广告click")
                // On click, a type "2" event is reported for whichever network served the ad.
                // Networks are matched by platform name, numeric code or custom platform name, as
                // in the close and show listeners.
                showAd?.showEcpm?.apply {
                    if ("pangle" == this.adNetworkPlatformName) {
                        reportEcpm(this.adNetworkRitId, "穿山甲", "2", this.preEcpm, this.requestId)
                    }

                    if ("gdt" == this.adNetworkPlatformName
                        || "414" == this.adNetworkPlatformName
                        || "ADylh" == this.customAdNetworkPlatformName
                    ) {
                        reportEcpm(this.adNetworkRitId, "广点通", "2", this.preEcpm, this.requestId)
                    }

                    if ("ks" == this.adNetworkPlatformName
                        || "853" == this.adNetworkPlatformName
                        || "ADks" == this.customAdNetworkPlatformName
                    ) {
                        reportEcpm(this.adNetworkRitId, "快手", "2", this.preEcpm, this.requestId)
                    }

                    if ("baidu" == this.adNetworkPlatformName) {
                        reportEcpm(this.adNetworkRitId, "百度", "2", this.preEcpm, this.requestId)
                    }
                }

            }

            override fun onInterstitialFullClosed() {
                LogUtils.debugInfo(logTag, "插全屏广告close")
                // Resetting here lets the next ad's show report its eCPM again.
                ecpmReported = false
                // The caller is notified of the close before the close events are reported and
                // before the ad is destroyed.
                dispatchCallback(0)
                showAd?.showEcpm?.apply {
                    if ("pangle" == this.adNetworkPlatformName) {
                        reportEcpm(this.adNetworkRitId, "穿山甲", "3", this.preEcpm, this.requestId)
                    }

                    if ("gdt" == this.adNetworkPlatformName
                        || "414" == this.adNetworkPlatformName
                        || "ADylh" == this.customAdNetworkPlatformName
                    ) {
                        reportEcpm(this.adNetworkRitId, "广点通", "3", this.preEcpm, this.requestId)
                    }

                    if ("ks" == this.adNetworkPlatformName
                        || "853" == this.adNetworkPlatformName
                        || "ADks" == this.customAdNetworkPlatformName
                    ) {
                        reportEcpm(this.adNetworkRitId, "快手", "3", this.preEcpm, this.requestId)
                    }

                    if ("baidu" == this.adNetworkPlatformName) {
                        reportEcpm(this.adNetworkRitId, "百度", "3", this.preEcpm, this.requestId)
                    }
                }
                // Destroying the shown ad means the next show() must use a newly loaded loadingAd.
                showAd?.destroy()
                showAd = null
            }

            override fun onInterstitialFullShow() {
                LogUtils.debugInfo(logTag, "插全屏广告show")
                adLoaded = false
                dispatchCallback(1)

                // Type "1" is reported at most once per showFullScreenVideo call, or until the
                // next close.
                if (!ecpmReported) {
                    showAd?.showEcpm?.apply {
                        ecpmReported = true
                        LogUtils.debugInfo(
                            logTag,
                            "onRewardedAdShow adn name  = ${this.adNetworkPlatformName} ${this.customAdNetworkPlatformName}"
                        )
                        LogUtils.debugInfo(
                            logTag,
                            "onRewardedAdShow ad RequestId = ${this@InterFullSinglePresenter.requestId} showAdEcpmInfo  ${this}"
                        )
                        if ("pangle" == this.adNetworkPlatformName) {
                            // This condition simply means the stored id differs from the incoming
                            // one. Example: with "" stored, request "abc" is reported and stored,
                            // and a repeated show with "abc" is skipped.
                            if (TextUtils.isEmpty(this@InterFullSinglePresenter.requestId)
                                || (!TextUtils.isEmpty(this@InterFullSinglePresenter.requestId)
                                        && this@InterFullSinglePresenter.requestId != this.requestId)
                            ) { // 防止出现一次show，多次ecpm的case
                                LogUtils.debugInfo(logTag, "onRewardedAdShow new RequestId = ${this.requestId}")
                                this@InterFullSinglePresenter.requestId = this.requestId
                                reportEcpm(this.adNetworkRitId, "穿山甲", "1", this.preEcpm, this.requestId)
                            }
                        }
                        if ("gdt" == this.adNetworkPlatformName
                            || "414" == this.adNetworkPlatformName
                            || "ADylh" == this.customAdNetworkPlatformName
                        ) {
                            reportEcpm(this.adNetworkRitId, "广点通", "1", this.preEcpm, this.requestId)
                        }

                        if ("ks" == this.adNetworkPlatformName
                            || "853" == this.adNetworkPlatformName
                            || "ADks" == this.customAdNetworkPlatformName
                        ) {
                            reportEcpm(this.adNetworkRitId, "快手", "1", this.preEcpm, this.requestId)
                        }

                        if ("baidu" == this.adNetworkPlatformName) {
                            reportEcpm(this.adNetworkRitId, "百度", "1", this.preEcpm, this.requestId)
                        }

                    }


                }

                schedulePauseMusic()

                // The next ad is preloaded right after a show, and any waiting show is dropped so
                // the preload does not display automatically.
                pendingShow = false
                requestLoad()
            }

            override fun onInterstitialFullShowFail(error: AdError) {
                LogUtils.debugInfo(logTag, "插全屏广告展示失败")
                // Requests a reload that shows the ad once it is cached. retryCount is not
                // incremented on this path, only in show().
                pendingShow = true
                requestLoad()
            }

            // Only logs. The reward data is not passed on to the listener.
            override fun onRewardVerify(rewardItem: RewardItem) {
                val map = rewardItem.customData
                if (map != null && map["adnName"] as String? == "gdt") {
                    LogUtils.debugInfo(logTag, "rewardItem gdt: " + map["transId"])
                }
                LogUtils.debugInfo(logTag, "onRewardVerify")
            }

            override fun onSkippedVideo() {
                LogUtils.debugInfo(logTag, "插全屏跳过")
            }

            override fun onVideoComplete() {
                LogUtils.debugInfo(logTag, "插全屏播放完成")
            }

            override fun onVideoError() {
                LogUtils.debugInfo(logTag, "插全屏播放出错")
                // The error is reported before the ad is destroyed, so the listener hears
                // onAdError while showAd still exists.
                dispatchCallback(2)
                showAd?.let {
                    it.destroy()
                    showAd = null
                }
            }
        }
    }

    /**
     * 广告事件回调通知
     * @param eventType 类型，3类：0 关闭，1 展示，2 出错
     */
    private fun dispatchCallback(eventType: Int) {
        // Every event also undoes the flag set in show() and stops the timeout. Event types other
        // than 0, 1 and 2 do only this.
        AppApplication.instance.setPrivacyAgreed(false)
        cancelShowTimer()
        interstitialListener?.apply {
            when (eventType) {
                0 -> {
                    onAdClose()
                }
                1 -> {
                    onAdShow()
                }
                2 -> {
                    onAdError()
                }
            }
        }
    }

}
