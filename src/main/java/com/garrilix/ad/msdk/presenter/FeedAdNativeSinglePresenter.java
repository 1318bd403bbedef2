/*
 * Loads one mediated native feed ad at a time and renders it into a FrameLayout supplied by the
 * caller, keeping a single shared instance. Construction starts a preload through
 * checkConfigAndLoad, which either loads at once or waits for the SDK config callback, and
 * onAdLoaded keeps the result in pendingAd. showFeedAd points the presenter at a container and
 * calls showCurrentAd. showCurrentAd picks a layout builder by express flag and image mode, wires
 * the ad through bindAdView or the express listener, and falls back to a bounded reload when no
 * usable ad exists. Each show callback reports the event and starts the next preload, and release
 * drops the config callback and destroys every ad loaded so far.
 */
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.garrilix.ad.msdk.R;
import com.garrilix.ad.msdk.AppContextProvider;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;
import unnamed.AppConstants;
import unnamed.DensityUtil;
import unnamed.AdEventReporter;
import unnamed.AppConfig;
import unnamed.SpHelper;

/**
 * 信息流广告
 */
public class FeedAdNativeSinglePresenter {

    /**
     * Shared instance. Once it is set, later getInstance calls ignore their Activity argument, and
     * the host activity can then only be swapped through showFeedAd.
     */
    private static volatile FeedAdNativeSinglePresenter instance;
    private String logTag = "FeedAdNativeSinglePresenter";
    /**
     * Created on the first reportEvent call and reused for every later event.
     */
    private AdEventReporter statsReporter;
    /**
     * Activity used to inflate layouts, build the loader and start web pages. It is replaced only
     * when it is null, destroyed or finishing.
     */
    private Activity hostActivity;
    //是否翻倍
    private boolean doubleRewardEnabled;
    /**
     * moduleType and rewardInfo come from setRewardParams and are forwarded with reported events.
     * rewardInfo matters only through whether it is empty.
     */
    private String moduleType;
    private String rewardInfo;
    /**
     * Request id of the last show event reported for the "pangle" network. It starts empty, so the
     * first show from that network is reported.
     */
    private String requestId = "";
    /**
     * Ad currently being rendered. showCurrentAd takes it from pendingAd and clears it when that
     * ad cannot be shown.
     */
    private GMNativeAd currentAd;
    /**
     * Most recent ad from onAdLoaded, waiting to be shown. Only the first ad of each batch is kept
     * here.
     */
    private GMNativeAd pendingAd;
    /**
     * Every ad received across all loads, kept so release can destroy them. It grows by one batch
     * per successful load until release sets it to null.
     */
    private List<GMNativeAd> loadedAds;
    private FrameLayout adContainer;
    /**
     * Loader recreated on each loadFeedAd call; onAdLoadedFail reads its load info list.
     */
    private GMUnifiedNativeAd nativeAdLoader;
    /**
     * When true, the next successful load shows its ad at once instead of waiting for showFeedAd.
     * showFeedAd and retryLoad set it; it is cleared when consumed and on each show report.
     */
    private boolean loadPending;
    /**
     * Snapshot of hostActivity taken when the last load started. showCurrentAd destroys the
     * pending ad if this activity is finishing or destroyed.
     */
    private Activity loadingActivity;
    /**
     * Reload attempts since the last showFeedAd. Both the not-ready path in showCurrentAd and
     * onRenderFail stop once it passes 2, so values 0, 1 and 2 each allow one reload: three in
     * total per showFeedAd call.
     */
    private int retryCount;
    /**
     * True once an ad view has been put into the container. It is reset at the start of each load,
     * so an ad already displayed is never shown again and forces a reload instead.
     */
    private boolean adDisplayed;
    /**
     * Guards reportAdShow so that only the first onAdShow per displayed ad is reported. showFeedAd
     * and showCurrentAd reset it.
     */
    private boolean adShowReported;
    /**
     * Kept in a field so that release unregisters the same callback object that checkConfigAndLoad
     * registered.
     */
    private GMSettingConfigCallback configCallback = this::onConfigLoaded;

    /**
     * 单例，volatile + 双重校验锁，禁止指令重排优化，解决可能拿到未初始化完毕的实例。
     *
     * @param activity 当前上下文
     * @return FeedAdNativeSinglePresenter
     */
    public static FeedAdNativeSinglePresenter getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AdPresenter.class) {
                if (instance == null) {
                    // The Activity passed by the first caller becomes the host activity, and the
                    // constructor starts the preload.
                    instance = new FeedAdNativeSinglePresenter(activity);
                }
            }
        }
        return instance;
    }

    private FeedAdNativeSinglePresenter(Activity activity) {
        // Same guard as showFeedAd: the given activity is adopted only when no usable one is
        // stored.
        if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing()) {
            hostActivity = activity;
        }
        // Preload only: with loadPending false, the loaded ad is stored in pendingAd but not shown
        // until showFeedAd asks for it.
        loadPending = false;
        checkConfigAndLoad();//这里判断是否SDK当前已经有Config配置了
    }

    /**
     * Dislike handling for express ads. Choosing a reason empties the container so the ad
     * disappears, while cancel only logs. Ads without dislike support are left untouched.
     */
    private void setupDislike(GMNativeAd ad) {
        if (ad.hasDislike()) {
            ad.setDislikeCallback(hostActivity, new GMDislikeCallback() {
                @Override
                public void onSelected(int position, String value) {
                    clearContainer();
                }

                @Override
                public void onCancel() {
                    LogUtil.i(logTag, "dislike 点击了取消");
                }

                @Override
                public void onRefuse() {
                }

                @Override
                public void onShow() {
                }
            });
        }
    }

    private void retryLoad() {
        // Marking the load as pending makes onAdLoaded call showCurrentAd directly, so a retried
        // ad shows as soon as it arrives.
        loadPending = true;
        checkConfigAndLoad();
    }

    /**
     * Runs from the SDK config callback registered in checkConfigAndLoad.
     */
    private void onConfigLoaded() {
        LogUtil.d(logTag, "load ad 在config 回调中加载");
        loadFeedAd();
    }

    private void checkConfigAndLoad() {
        // If the mediation config is already available, loading starts now. Otherwise
        // configCallback triggers loadFeedAd later, and the callback is registered again each time
        // the config is missing.
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.d(logTag, "load ad 当前config配置存在，直接加载");
            loadFeedAd();
        } else {
            LogUtil.d(logTag, "load ad 当前config配置不存在，正在请求config配置....");
            //在config回调中加载广告
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void loadFeedAd() {
        // Without a host activity there is nothing to load against, and loadPending stays as it
        // was.
        if (hostActivity == null) {
            return;
        }
        // Recorded so that showCurrentAd can tell whether the activity that owns this load is
        // still alive.
        loadingActivity = hostActivity;
        nativeAdLoader = new GMUnifiedNativeAd(hostActivity, AppConstants.getFeedAdSlotId());
        // The ad logo is placed at the top-end corner, 40x13 dp, with a 35 dp right margin and a
        // 10 dp top margin. These params go into the platform slot option built below.
        int logoWidth = DensityUtil.dp2px(AppApplication.instance, 40f);
        int logoHeight = DensityUtil.dp2px(AppApplication.instance, 13f);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(logoWidth, logoHeight, Gravity.TOP | Gravity.END);
        logoParams.rightMargin = DensityUtil.dp2px(hostActivity, 35);
        logoParams.topMargin = DensityUtil.dp2px(hostActivity, 10);

        GMAdSlotGDTOption.Builder gdtBuilder = GMAdOptionUtil.getGMAdSlotGDTOption()
                .setNativeAdLogoParams(logoParams);

        // A stored value of 1 selects download type 1. Any other value, including the default 0
        // when nothing is stored, selects 0.
        int doubleState = SpHelper.instance.getInt("KEY_AD_HE_GUI", 0);
        int downType = doubleState == 1 ? 1 : 0;

        // The image width requested from the SDK equals the screen width in pixels.
        int adViewWidth = DensityUtil.getScreenWidth(hostActivity);
        DensityUtil.adjustWindow(hostActivity);

        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setBidNotify(true)
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())//admob信息流个性化设置
                .setAdStyleType(2)
                .setImageAdSize(adViewWidth, 0)
                .setAdCount(1)//请求广告数量
                .setVolume(0f)
                .setMuted(true)
                .setBidNotify(true)// 是否启用 bidding 结果上报
                .setDownloadType(downType)//设置下载类型：0二次确认，1一次下载
                .build();
        // Cleared before each load so that showCurrentAd can display the freshly loaded ad.
        adDisplayed = false;
        LogUtil.i(logTag, "adViewWidth==" + adViewWidth);
        nativeAdLoader.loadAd(adSlotNative, new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // A null or empty list leaves pendingAd unchanged. If loadPending was set, nothing
                // is shown until another load succeeds.
                if (ads == null || ads.isEmpty()) {
                    LogUtil.d(logTag, "on FeedAdLoaded: ad is null!");
                    return;
                }

                LogUtil.d(logTag, "on FeedAdLoaded: 缓存成功!");
                for (GMNativeAd mGMNativeAd : ads) {
                    if (null != mGMNativeAd) {
                        LogUtil.d(logTag, "adNetworkPlatformId: " + mGMNativeAd.getAdNetworkPlatformId()
                                + "   adNetworkRitId：" + mGMNativeAd.getAdNetworkRitId()
                                + "   preEcpm: " + mGMNativeAd.getPreEcpm());
                    }
                }
                // The list is created lazily because release sets it back to null.
                if (loadedAds == null) {
                    loadedAds = new ArrayList<>();
                }
                loadedAds.addAll(ads);
                // Only one ad is requested per load (setAdCount(1)), so the first entry is the one
                // to show.
                pendingAd = ads.get(0);
                // A preload just stores the ad. A pending request from showFeedAd or retryLoad
                // shows it at once and consumes the flag.
                if (loadPending) {
                    loadPending = false;
                    showCurrentAd();
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A failure only logs. No retry starts here, so pendingAd keeps whatever ad it
                // held before.
                if (adError != null) {
                    LogUtil.d(logTag, "load feed ad error : " + adError.code + ", " + adError.message);
                }
                if (nativeAdLoader != null) {
                    LogUtil.i(logTag, "feed adLoadInfos: " + nativeAdLoader.getAdLoadInfoList().toString());
                }
            }
        });
    }

    /**
     * Removes the ad from the screen; called when the user picks a dislike reason.
     */
    private void clearContainer() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Fills the app info block (name, author, version, permission and privacy links), or hides it
     * when the ad carries no app info. A null holder is ignored.
     */
    private void bindAppInfo(GMNativeAd ad, AdViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (ad == null || ad.getNativeAdAppInfo() == null) {
            holder.appInfoLayout.setVisibility(View.GONE);
        } else {
            holder.appInfoLayout.setVisibility(View.VISIBLE);
            final GMNativeAdAppInfo appInfo = ad.getNativeAdAppInfo();
            holder.appNameView.setText(appInfo.getAppName());
            holder.authorNameView.setText(appInfo.getAuthorName());
            holder.versionNameView.setText(appInfo.getVersionName());
            //权限
            holder.permissionsView.setOnClickListener(v -> openPermissionPage(appInfo, v));
            //隐私
            holder.privacyButton.setOnClickListener(v -> openPrivacyPage(appInfo, v));
        }
    }

    /**
     * Builds the three-image layout. The binder maps the main image and group image 1 to the same
     * view.
     */
    private View createGroupPicView(ViewGroup parent, @NonNull GMNativeAd ad) {
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        int layoutId = R.layout.listitem_ad_group_pic;
        View view = inflater.inflate(layoutId, parent, false);
        GroupPicViewHolder holder = new GroupPicViewHolder();
        holder.shakeLayout = view.findViewById(R.id.ad_shake_layout);
        // The shake area is shown only for ads whose network name is "pangle".
        holder.shakeLayout.setVisibility("pangle".equals(ad.getAdNetworkPlatformName()) ? View.VISIBLE : View.GONE);
        int titleId = R.id.tv_listitem_ad_title;
        holder.titleView = view.findViewById(titleId);
        int sourceId = R.id.tv_listitem_ad_source;
        holder.sourceView = view.findViewById(sourceId);
        int descriptionId = R.id.tv_listitem_ad_desc;
        holder.descriptionView = view.findViewById(descriptionId);
        int image1Id = R.id.iv_listitem_image1;
        holder.imageGroup1 = view.findViewById(image1Id);
        int image2Id = R.id.iv_listitem_image2;
        holder.imageGroup2 = view.findViewById(image2Id);
        int image3Id = R.id.iv_listitem_image3;
        holder.imageGroup3 = view.findViewById(image3Id);
        int iconId = R.id.iv_listitem_icon;
        holder.iconView = view.findViewById(iconId);
        int dislikeIcon = R.id.iv_listitem_dislike;
        holder.dislikeView = view.findViewById(dislikeIcon);
        int creativeId = R.id.btn_listitem_creative;
        holder.creativeButton = view.findViewById(creativeId);
        int logoId = R.id.tt_ad_logo;
        holder.appInfoLayout = view.findViewById(R.id.app_info);
        holder.appNameView = view.findViewById(R.id.app_name);
        holder.authorNameView = view.findViewById(R.id.author_name);
        holder.permissionsView = view.findViewById(R.id.permissions_url);
        holder.privacyButton = view.findViewById(R.id.privacy_agreement);
        holder.versionNameView = view.findViewById(R.id.version_name);

        GMViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                .titleId(titleId)
                .descriptionTextId(descriptionId)
                .sourceId(sourceId)
                .mainImageId(image1Id)
                .logoLayoutId(logoId)
                .callToActionId(creativeId)
                .iconImageId(iconId)
                .groupImage1Id(image1Id)
                .groupImage2Id(image2Id)
                .groupImage3Id(image3Id)
                .build();
        bindAdView(view, holder, ad, viewBinder);
        // The three images load only when the ad lists at least three URLs. A null entry leaves
        // its view as the layout defines it.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String image1 = ad.getImageList().get(0);
            String image2 = ad.getImageList().get(1);
            String image3 = ad.getImageList().get(2);
            if (image1 != null) {
                Glide.with(AppContextProvider.getContext()).load(image1).into(holder.imageGroup1);
            }
            if (image2 != null) {
                Glide.with(AppContextProvider.getContext()).load(image2).into(holder.imageGroup2);
            }
            if (image3 != null) {
                Glide.with(AppContextProvider.getContext()).load(image3).into(holder.imageGroup3);
            }
        }
        return view;
    }

    /**
     * Builds the video layout; the media view id points the SDK at videoContainer. Any exception
     * is printed, and the method returns whatever view was inflated so far, or null when inflation
     * itself failed. With null, showCurrentAd adds nothing.
     */
    private View createLargeVideoView(ViewGroup parent, @NonNull GMNativeAd ad) {
        View view = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(hostActivity);
            int layoutId = R.layout.listitem_ad_large_video;
            view = inflater.inflate(layoutId, parent, false);
            LargeVideoViewHolder holder = new LargeVideoViewHolder();
            holder.shakeLayout = view.findViewById(R.id.ad_shake_layout);
            holder.shakeLayout.setVisibility("pangle".equals(ad.getAdNetworkPlatformName()) ? View.VISIBLE : View.GONE);
            int titleId = R.id.tv_listitem_ad_title;
            holder.titleView = view.findViewById(titleId);
            int descriptionId = R.id.tv_listitem_ad_desc;
            holder.descriptionView = view.findViewById(descriptionId);
            int sourceId = R.id.tv_listitem_ad_source;
            holder.sourceView = view.findViewById(sourceId);
            int videoId = R.id.iv_listitem_video;
            holder.videoContainer = view.findViewById(videoId);
            int iconId = R.id.iv_listitem_icon;
            holder.iconView = view.findViewById(iconId);
            int dislikeIcon = R.id.iv_listitem_dislike;
            holder.dislikeView = view.findViewById(dislikeIcon);
            int creativeId = R.id.btn_listitem_creative;
            holder.creativeButton = view.findViewById(creativeId);
            int logoId = R.id.tt_ad_logo;
            holder.appInfoLayout = view.findViewById(R.id.app_info);
            holder.appNameView = view.findViewById(R.id.app_name);
            holder.authorNameView = view.findViewById(R.id.author_name);
            holder.permissionsView = view.findViewById(R.id.permissions_url);
            holder.privacyButton = view.findViewById(R.id.privacy_agreement);
            holder.versionNameView = view.findViewById(R.id.version_name);

            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) holder.videoContainer.getLayoutParams();
            // The media height is 160 dp when doubleRewardEnabled is set and 200 dp otherwise. The
            // cast expects the container's parent to be a RelativeLayout.
            rParams.height = DensityUtil.dp2px(hostActivity, doubleRewardEnabled ? 160f : 200f);
            holder.videoContainer.setLayoutParams(rParams);

            GMViewBinder viewBinder = new GMViewBinder.Builder(layoutId)
                    .titleId(titleId)
                    .sourceId(sourceId)
                    .descriptionTextId(descriptionId)
                    .mediaViewIdId(videoId)
                    .callToActionId(creativeId)
                    .logoLayoutId(logoId)
                    .iconImageId(iconId)
                    .build();
            bindAdView(view, holder, ad, viewBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Sends a click event (type "2") for each network check that matches the ad's ecpm info, then
     * increases the stored click counter. A click with no match sends no event but is still
     * counted.
     */
    private void reportAdClick(GMNativeAd ad) {
        if (ad != null) {
            LogUtil.i(logTag, "onAdClick");
            GMAdEcpmInfo showEcpm = ad.getShowEcpm();
            if (showEcpm != null) {
                if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                    reportEvent(showEcpm.getAdNetworkRitId(), "穿山甲", "信息流", "2", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                // Matches by platform name or by custom platform name; all three alternatives
                // report under the same label.
                if ("gdt".equals(showEcpm.getAdNetworkPlatformName()) || "414".equals(showEcpm.getAdNetworkPlatformName()) || "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    reportEvent(showEcpm.getAdNetworkRitId(), "广点通", "信息流", "2", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("ks".equals(showEcpm.getAdNetworkPlatformName()) || "853".equals(showEcpm.getAdNetworkPlatformName()) || "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    reportEvent(showEcpm.getAdNetworkRitId(), "快手", "信息流", "2", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                    reportEvent(showEcpm.getAdNetworkRitId(), "百度", "信息流", "2", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("526".equals(showEcpm.getAdNetworkPlatformName()) || "ADpdd".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    reportEvent(showEcpm.getAdNetworkRitId(), "拼多多", "信息流", "2", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
            }
            //记录用户点击次数
            int clickTimes = SpHelper.instance.getInt("KEY_FEED_CLICK_TIMES", 0);
            clickTimes++;
            SpHelper.instance.putInt("KEY_FEED_CLICK_TIMES", clickTimes);
        }
    }

    /**
     * Reports the first show of the current ad (event type "1") and then starts loading the next
     * ad. The reload runs on every call, including repeated callbacks and null ads, because the
     * last two statements sit outside the guard.
     */
    private void reportAdShow(GMNativeAd ad) {
        if (!adShowReported && ad != null) {
            adShowReported = true;
            LogUtil.i(logTag, "onAdShow");
            GMAdEcpmInfo showEcpm = ad.getShowEcpm();
            if (showEcpm != null) {
                LogUtil.d(logTag, "onRewardedAdShow ad" + " RequestId = " + requestId);
                if ("pangle".equals(showEcpm.getAdNetworkPlatformName())) {
                    // For the "pangle" network, a show is reported only when its request id
                    // differs from the last reported one; ids A, A, B report twice. requestId is
                    // updated only here.
                    if (TextUtils.isEmpty(requestId) || (!TextUtils.isEmpty(requestId) && !requestId.equals(showEcpm.getRequestId()))) {
                        LogUtil.d(logTag, "onRewardedAdShow" + " new RequestId = " + showEcpm.getRequestId());
                        requestId = showEcpm.getRequestId();
                        reportEvent(showEcpm.getAdNetworkRitId(), "穿山甲", "信息流", "1", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                    }
                }
                if ("gdt".equals(showEcpm.getAdNetworkPlatformName()) || "414".equals(showEcpm.getAdNetworkPlatformName()) || "ADylh".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    reportEvent(showEcpm.getAdNetworkRitId(), "广点通", "信息流", "1", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("ks".equals(showEcpm.getAdNetworkPlatformName()) || "853".equals(showEcpm.getAdNetworkPlatformName()) || "ADks".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    reportEvent(showEcpm.getAdNetworkRitId(), "快手", "信息流", "1", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("baidu".equals(showEcpm.getAdNetworkPlatformName())) {
                    reportEvent(showEcpm.getAdNetworkRitId(), "百度", "信息流", "1", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
                if ("526".equals(showEcpm.getAdNetworkPlatformName()) || "ADpdd".equals(showEcpm.getCustomAdNetworkPlatformName())) {
                    reportEvent(showEcpm.getAdNetworkRitId(), "拼多多", "信息流", "1", "", showEcpm.getPreEcpm(), showEcpm.getRequestId());
                }
            }
        }
        // With loadPending false this is a preload: the next ad waits in pendingAd until
        // showFeedAd asks for it.
        loadPending = false;
        checkConfigAndLoad();
    }

    /**
     * Takes pendingAd, checks that it is usable, picks a layout builder and puts the result into
     * adContainer. When the ad is missing, not ready or already displayed, it reloads with
     * loadPending set, and onAdLoaded calls back into this method.
     */
    private void showCurrentAd() {
        // If either activity is gone or no container was given, the pending ad is destroyed.
        // pendingAd then becomes null, and the method falls through to the retry path below.
        if (hostActivity == null
                || hostActivity.isFinishing()
                || hostActivity.isDestroyed()
                || loadingActivity == null
                || loadingActivity.isDestroyed()
                || loadingActivity.isFinishing()
                || adContainer == null) {
            if (pendingAd != null) {
                pendingAd.destroy();
                pendingAd = null;
            }
        }
        // A new ad is about to be shown, so its first onAdShow must be reported again.
        adShowReported = false;
        currentAd = pendingAd;
        if (currentAd != null) {
            Log.d(logTag, "showRewardAd" + " TTRewardAd isReady = " + currentAd.isReady());
        }
        // An ad that was already shown counts like a missing one: both references are cleared and
        // a fresh ad is fetched.
        if (currentAd == null || !currentAd.isReady() || adDisplayed) {
            currentAd = null;
            pendingAd = null;
            // A retryCount of 3 ends the chain here, after three reloads for this showFeedAd call.
            if (retryCount > 2) {
                LogUtil.i(logTag, "---广告加载失败重试次数大于2次---");
                return;
            }
            retryCount++;
            retryLoad();
            return;
        }

        View adView = null;

        LogUtil.i(logTag, "mCurrentTTAd.isExpressAd()==" + currentAd.isExpressAd());
        LogUtil.i(logTag, "mCurrentTTAd.getAdImageMode()==" + currentAd.getAdImageMode());
        // Express ads render themselves. The rest choose by image mode: 2 small picture, 3 and 16
        // large picture, 4 three pictures, 5 and 15 video. Any other mode logs and shows nothing,
        // leaving adDisplayed false.
        if (currentAd.isExpressAd()) {
            adView = createExpressView(adContainer, currentAd);
        } else if (currentAd.getAdImageMode() == 2) {
            adView = createSmallPicView(adContainer, currentAd);
        } else if (currentAd.getAdImageMode() == 3) {
            adView = createLargePicView(adContainer, currentAd);
        } else if (currentAd.getAdImageMode() == 4) {
            adView = createGroupPicView(adContainer, currentAd);
        } else if (currentAd.getAdImageMode() == 5) {
            adView = createLargeVideoView(adContainer, currentAd);
        } else if (currentAd.getAdImageMode() == 16) {
            adView = createLargePicView(adContainer, currentAd);
        } else if (currentAd.getAdImageMode() == 15) {
            adView = createLargeVideoView(adContainer, currentAd);
        } else {
            LogUtil.i(logTag, "图片展示样式错误");
        }
        if (adView != null) {
            // Marked as displayed, so a later showCurrentAd without a new load reloads instead of
            // reusing this ad.
            adDisplayed = true;
            // Detaches the view from any earlier parent, because addView throws when the child
            // already has one.
            removeFromParent(adView);
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity=Gravity.CENTER;
            adView.setLayoutParams(params);

            // The container holds at most one ad view, so old content is dropped first.
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    /**
     * Inflates the express shell and starts rendering. The returned view is still empty; the SDK's
     * express view is added into expressContainer only when onRenderSuccess fires. Exceptions are
     * printed, and the result may then be null or only partly set up.
     */
    private View createExpressView(ViewGroup parent, @NonNull GMNativeAd ad) {
        View view = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(hostActivity);
            view = inflater.inflate(R.layout.listitem_ad_native_express, parent, false);
            ExpressViewHolder holder = new ExpressViewHolder();
            holder.expressContainer = view.findViewById(R.id.iv_listitem_express);
            view.setTag(holder);
            // Express ads use the SDK dislike dialog; bindAdView is not used on this path.
            setupDislike(ad);
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    reportAdShow(ad);
                }

                @Override
                public void onAdClick() {
                    reportAdClick(ad);
                }

                @Override
                public void onRenderSuccess(float viewWidth, float viewHeight) {
                    LogUtil.i(logTag, "onRenderSuccess");
                    if (holder.expressContainer != null) {
                        // The rendered view is fetched inside the success callback, once rendering
                        // has finished.
                        View expressView = ad.getExpressView();
                        int width = -1;
                        int height = -2;
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. If the SDK reports a
                        // positive width and height, the view is scaled to screen width and keeps
                        // its aspect ratio. Example: 300x250 on a 1080 px screen gives 1080x900.
                        if (viewWidth > 0 && viewHeight > 0) {
                            width = UIUtils.getScreenWidth(hostActivity);
                            height = (int) (width * viewHeight / viewWidth);
                        }
                        if (expressView != null) {
                            removeFromParent(expressView);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                            holder.expressContainer.removeAllViews();
                            holder.expressContainer.addView(expressView, params);
                        }
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtil.i(logTag, "onRenderFail " + "  code=" + code + ",msg=" + msg);
                    // Reloads with loadPending set, so the next ad shows as soon as it loads. This
                    // path shares retryCount with showCurrentAd, so render failures stop too.
                    if (retryCount > 2) {
                        LogUtil.i(logTag, "---广告加载失败重试次数大于2次---");
                        return;
                    }
                    retryCount++;
                    retryLoad();
                }
            });
            // Rendering starts after the listener is set, so the success and failure callbacks
            // reach it.
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds the small-picture layout. The main image loads with Glide only when the ad has an
     * image URL. This layout has no shake area.
     */
    private View createSmallPicView(ViewGroup parent, @NonNull GMNativeAd ad) {
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        int layoutId = R.layout.listitem_ad_small_pic;
        View view = inflater.inflate(layoutId, parent, false);
        SmallPicViewHolder holder = new SmallPicViewHolder();
        int titleId = R.id.tv_listitem_ad_title;
        holder.titleView = view.findViewById(titleId);
        int sourceId = R.id.tv_listitem_ad_source;
        holder.sourceView = view.findViewById(sourceId);
        int descriptionId = R.id.tv_listitem_ad_desc;
        holder.descriptionView = view.findViewById(descriptionId);
        int imageId = R.id.iv_listitem_image;
        holder.image = view.findViewById(imageId);
        int iconId = R.id.iv_listitem_icon;
        holder.iconView = view.findViewById(iconId);
        int dislikeIcon = R.id.iv_listitem_dislike;
        holder.dislikeView = view.findViewById(dislikeIcon);
        int creativeId = R.id.btn_listitem_creative;
        holder.creativeButton = view.findViewById(creativeId);
        int logoId = R.id.tt_ad_logo;
        holder.appInfoLayout = view.findViewById(R.id.app_info);
        holder.appNameView = view.findViewById(R.id.app_name);
        holder.authorNameView = view.findViewById(R.id.author_name);
        holder.permissionsView = view.findViewById(R.id.permissions_url);
        holder.privacyButton = view.findViewById(R.id.privacy_agreement);
        holder.versionNameView = view.findViewById(R.id.version_name);

        GMViewBinder viewBinder = new GMViewBinder.Builder(layoutId)
                .titleId(titleId)
                .sourceId(sourceId)
                .descriptionTextId(descriptionId)
                .mainImageId(imageId)
                .logoLayoutId(logoId)
                .callToActionId(creativeId)
                .iconImageId(iconId)
                .build();

        bindAdView(view, holder, ad, viewBinder);
        if (ad.getImageUrl() != null) {
            Glide.with(AppContextProvider.getContext()).load(ad.getImageUrl()).into(holder.image);
        }
        return view;
    }

    /**
     * Builds the large-picture layout. A non-empty image URL fills mainImage and hides the
     * three-image row. Otherwise, when the list has at least three entries, the row is shown
     * instead. With neither, the row keeps the visibility its layout defines.
     */
    private View createLargePicView(ViewGroup parent, @NonNull GMNativeAd ad) {

        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        int layoutId = R.layout.listitem_ad_large_pic;
        View view = inflater.inflate(layoutId, parent, false);
        LargePicViewHolder holder = new LargePicViewHolder();
        holder.shakeLayout = view.findViewById(R.id.ad_shake_layout);
        holder.shakeLayout.setVisibility("pangle".equals(ad.getAdNetworkPlatformName()) ? View.VISIBLE : View.GONE);
        int titleId = R.id.tv_listitem_ad_title;
        holder.titleView = view.findViewById(titleId);
        int descriptionId = R.id.tv_listitem_ad_desc;
        holder.descriptionView = view.findViewById(descriptionId);
        int sourceId = R.id.tv_listitem_ad_source;
        holder.sourceView = view.findViewById(sourceId);

        int imageId = R.id.iv_listitem_image;
        holder.mainImage = view.findViewById(imageId);
        int iconId = R.id.iv_listitem_icon;
        holder.iconView = view.findViewById(iconId);
        int dislikeId = R.id.iv_listitem_dislike;
        holder.dislikeView = view.findViewById(dislikeId);

        int creativeId = R.id.btn_listitem_creative;
        holder.creativeButton = view.findViewById(creativeId);
        int logoId = R.id.tt_ad_logo;
        holder.appInfoLayout = view.findViewById(R.id.app_info);
        holder.appNameView = view.findViewById(R.id.app_name);
        holder.authorNameView = view.findViewById(R.id.author_name);
        holder.permissionsView = view.findViewById(R.id.permissions_url);
        holder.privacyButton = view.findViewById(R.id.privacy_agreement);
        holder.versionNameView = view.findViewById(R.id.version_name);
        holder.imageGroupLayout = view.findViewById(R.id.layout_image_group);

        holder.imageGroup1 = view.findViewById(R.id.iv_listitem_image1);
        holder.imageGroup2 = view.findViewById(R.id.iv_listitem_image2);
        holder.imageGroup3 = view.findViewById(R.id.iv_listitem_image3);

        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) holder.mainImage.getLayoutParams();
        // Same 160 dp or 200 dp rule as the video layout.
        rParams.height = DensityUtil.dp2px(hostActivity, doubleRewardEnabled ? 160f : 200f);
        holder.mainImage.setLayoutParams(rParams);

        GMViewBinder viewBinder = new GMViewBinder.Builder(layoutId)
                .titleId(titleId)
                .descriptionTextId(descriptionId)
                .sourceId(sourceId)
                .mainImageId(imageId)
                .callToActionId(creativeId)
                .logoLayoutId(logoId)
                .iconImageId(iconId)
                .build();

        bindAdView(view, holder, ad, viewBinder);
        if (ad.getImageUrl() != null && !TextUtils.isEmpty(ad.getImageUrl())) {
            holder.imageGroupLayout.setVisibility(View.GONE);
            Glide.with(AppContextProvider.getContext()).load(ad.getImageUrl()).into(holder.mainImage);
        } else {
            if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
                holder.imageGroupLayout.setVisibility(View.VISIBLE);

                String image1 = ad.getImageList().get(0);
                String image2 = ad.getImageList().get(1);
                String image3 = ad.getImageList().get(2);
                if (image1 != null) {
                    Glide.with(AppContextProvider.getContext()).load(image1).into(holder.imageGroup1);
                }
                if (image2 != null) {
                    Glide.with(AppContextProvider.getContext()).load(image2).into(holder.imageGroup2);
                }
                if (image3 != null) {
                    Glide.with(AppContextProvider.getContext()).load(image3).into(holder.imageGroup3);
                }
            }
        }
        return view;
    }

    /**
     * Shared binding for the non-express layouts. It wires the dislike icon, app info and
     * show/click listeners, registers click areas with the SDK, then fills the text, icon and
     * call-to-action button. The holder's title, description, source, icon and creative button
     * views are used without null checks, so the layout must provide them.
     */
    private void bindAdView(View itemView, final AdViewHolder holder, final GMNativeAd ad, GMViewBinder viewBinder) {
        if (holder.dislikeView != null && itemView != null) {
            try {
                // Tapping the dislike icon empties whatever ViewGroup holds the ad view. When the
                // ad was shown through showCurrentAd, that is the container.
                holder.dislikeView.setOnClickListener(v -> {
                    ViewParent p = itemView.getParent();
                    if (p != null && p instanceof ViewGroup) {
                        ((ViewGroup) p).removeAllViews();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bindAppInfo(ad, holder);
        // Sets the ad's listener so that show and click events reach reportAdShow and
        // reportAdClick.
        ad.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdShow() {
                reportAdShow(ad);
            }

            @Override
            public void onAdClick() {
                reportAdClick(ad);
            }
        });
        // Clickable views get the SDK's normal click handling; creative views get the
        // call-to-action handling.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(itemView);
        clickableViews.add(holder.sourceView);
        clickableViews.add(holder.titleView);
        clickableViews.add(holder.descriptionView);
        clickableViews.add(holder.iconView);

        List<View> creativeViews = new ArrayList<>();
        // When the config flag is on, the main media views are treated like the call-to-action
        // button; otherwise they are ordinary clickable areas. In both cases the creative button
        // is added as a creative view.
        if (AppConfig.instance.isFeedAdFullDownload()) {
            if (holder instanceof LargePicViewHolder) {
                creativeViews.add(((LargePicViewHolder) holder).mainImage);
            } else if (holder instanceof SmallPicViewHolder) {
                creativeViews.add(((SmallPicViewHolder) holder).image);
            } else if (holder instanceof SingleImageViewHolder) {
                creativeViews.add(((SingleImageViewHolder) holder).image);
            } else if (holder instanceof LargeVideoViewHolder) {
                creativeViews.add(((LargeVideoViewHolder) holder).videoContainer);
            } else if (holder instanceof GroupPicViewHolder) {
                creativeViews.add(((GroupPicViewHolder) holder).imageGroup1);
                creativeViews.add(((GroupPicViewHolder) holder).imageGroup2);
                creativeViews.add(((GroupPicViewHolder) holder).imageGroup3);
            }
        } else {
            if (holder instanceof LargePicViewHolder) {
                clickableViews.add(((LargePicViewHolder) holder).mainImage);
            } else if (holder instanceof SmallPicViewHolder) {
                clickableViews.add(((SmallPicViewHolder) holder).image);
            } else if (holder instanceof SingleImageViewHolder) {
                clickableViews.add(((SingleImageViewHolder) holder).image);
            } else if (holder instanceof LargeVideoViewHolder) {
                clickableViews.add(((LargeVideoViewHolder) holder).videoContainer);
            } else if (holder instanceof GroupPicViewHolder) {
                clickableViews.add(((GroupPicViewHolder) holder).imageGroup1);
                clickableViews.add(((GroupPicViewHolder) holder).imageGroup2);
                clickableViews.add(((GroupPicViewHolder) holder).imageGroup3);
            }
        }
        creativeViews.add(holder.creativeButton);

        try {
            // A registration failure is printed and binding continues, so the texts still appear.
            ad.registerView(hostActivity, (ViewGroup) itemView, clickableViews, creativeViews, viewBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.titleView.setText(ad.getTitle());
        holder.descriptionView.setText(ad.getDescription());
        holder.sourceView.setText(TextUtils.isEmpty(ad.getSource()) ? "" : ad.getSource());
        // The source line is forced visible when the description is empty.
        if (TextUtils.isEmpty(ad.getDescription())) {
            holder.sourceView.setVisibility(View.VISIBLE);
        }

        String iconUrl = ad.getIconUrl();
        if (iconUrl != null) {
            Glide.with(AppContextProvider.getContext()).load(iconUrl).into(holder.iconView);
        }

        //大视频和大图展示
        if (ad.getAdImageMode() == 3 || ad.getAdImageMode() == 5) {
            // For image modes 3 and 5, the description is indented 35 dp when an icon URL exists
            // and 10 dp when it does not.
            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) holder.descriptionView.getLayoutParams();
            rParams.leftMargin = DensityUtil.dp2px(hostActivity, iconUrl == null ? 10f : 35f);
            holder.descriptionView.setLayoutParams(rParams);
        }
        //处理点击按钮
        Button creativeButton = holder.creativeButton;
        // The interaction type picks the button. Type 4 uses the ad's action text or a
        // download-now default, and types 2 and 3 the action text or a view-details default. Type
        // 5 uses a fixed call-now label, and any other type hides the button.
        switch (ad.getInteractionType()) {
            case 4:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 2:
            case 3:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            case 5:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            default:
                creativeButton.setVisibility(View.GONE);
                LogUtil.i(logTag, "交互类型异常");

        }
    }

    /**
     * Detaches a view from its ViewGroup parent; null views and views without a parent are
     * ignored.
     */
    public void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Opens the app's privacy agreement URL in WebViewActivity with a fixed title. Nothing starts
     * when hostActivity is null.
     */
    private void openPrivacyPage(GMNativeAdAppInfo appInfo, View view) {
        Intent intent = new Intent(hostActivity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", appInfo.getPrivacyAgreement());
        bundle.putString("Title", "隐私政策");
        intent.putExtras(bundle);
        if (null != hostActivity) {
            hostActivity.startActivity(intent);
        }
    }

    /**
     * Works like openPrivacyPage but opens the permissions URL with its own title.
     */
    private void openPermissionPage(GMNativeAdAppInfo appInfo, View view) {
        Intent intent = new Intent(hostActivity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", appInfo.getPermissionsUrl());
        bundle.putString("Title", "权限列表");
        intent.putExtras(bundle);
        if (null != hostActivity) {
            hostActivity.startActivity(intent);
        }
    }

    /**
     * 注销config回调并释放已加载的广告
     */
    public void release() {
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        // Every ad from every load is destroyed, including the one that may still be on screen.
        // The list is then dropped, so later loads start a new one.
        if (loadedAds != null) {
            for (GMNativeAd loadedAd : loadedAds) {
                loadedAd.destroy();
            }
        }
        loadedAds = null;
    }

    /**
     * Entry point for display. It adopts the given activity if the stored one is unusable and
     * resets the show report and retry counter. Unless all ads are switched off, it then stores
     * the container and tries to show the preloaded ad; with loadPending set, a missing ad is
     * fetched and shown as soon as it loads.
     */
    public void showFeedAd(Activity activity, FrameLayout adContainer) {
        if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing()) {
            hostActivity = activity;
        }
        LogUtil.d(logTag, "showFeedAd isLoadAd");
        adShowReported = false;
        retryCount = 0;
        // With ads switched off globally, the container is not stored and loadPending is left
        // unchanged.
        if (AppApplication.instance.isCloseAllAd()) {
            return;
        }
        loadPending = true;
        this.adContainer = adContainer;
        showCurrentAd();
    }

    /**
     * Views shared by every non-express layout. Subclasses add the media views that bindAdView
     * registers as clickable or creative.
     */
    private static class AdViewHolder {
        ConstraintLayout shakeLayout;
        TextView titleView;
        TextView sourceView;
        ImageView iconView;
        TextView descriptionView;
        Button creativeButton;
        ImageView dislikeView;
        //广告相关
        LinearLayout appInfoLayout;
        TextView appNameView;
        TextView authorNameView;
        TextView versionNameView;
        TextView permissionsView;
        TextView privacyButton;
    }

    private static class SingleImageViewHolder extends AdViewHolder {
        ImageView image;
    }

    private static class SmallPicViewHolder extends AdViewHolder {
        ImageView image;
    }

    private static class LargePicViewHolder extends AdViewHolder {
        ImageView mainImage;
        View imageGroupLayout;
        ImageView imageGroup1;
        ImageView imageGroup2;
        ImageView imageGroup3;
    }

    private static class GroupPicViewHolder extends AdViewHolder {
        ImageView imageGroup1;
        ImageView imageGroup2;
        ImageView imageGroup3;
    }

    private static class LargeVideoViewHolder extends AdViewHolder {
        FrameLayout videoContainer;
    }

    /**
     * Express layouts need only the host frame for the view the SDK renders, so this holder does
     * not extend AdViewHolder.
     */
    private static class ExpressViewHolder {
        FrameLayout expressContainer;
    }

    /**
     * Stores the reward context that reportEvent sends with each event, so it must be set before
     * the ad shows for events to carry it. reasonBubble is stored as the module type.
     */
    public void setRewardParams(boolean doubleRewardEnabled, String reasonBubble, String mRewardInfo) {
        this.doubleRewardEnabled = doubleRewardEnabled;
        this.moduleType = reasonBubble;
        this.rewardInfo = mRewardInfo;
    }

    /**
     * Forwards an event to AdEventReporter. With doubleRewardEnabled set, the button type is
     * derived from rewardInfo and also logged; otherwise an empty button type is sent without
     * logging. adType is passed through unchanged.
     */
    private void reportEvent(String key, String bigType, String smallType, String eventType, String adType, String ecpm, String reqId) {
        if (statsReporter == null) {
            statsReporter = new AdEventReporter();
        }
        if (doubleRewardEnabled) {
            // An empty rewardInfo reports the no-doubling label; any other value reports the
            // doubling label.
            String btnType = TextUtils.isEmpty(rewardInfo) ? "无翻倍" : "有翻倍";
            LogUtil.d("---统计上报---", "aid=" + key + ",big_type=" + bigType + ",small_type=" + smallType + ",event_type=" + eventType + ",btn_type=" + btnType + ",module_type=" + moduleType);
            statsReporter.report(key, bigType, smallType, eventType, btnType, moduleType, adType, ecpm, reqId);
        } else {
            statsReporter.report(key, bigType, smallType, eventType, "", moduleType, adType, ecpm, reqId);
        }
    }
}
