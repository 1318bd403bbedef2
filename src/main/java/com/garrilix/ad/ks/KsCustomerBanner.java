/*
 * Adapts Kuaishou feed ads to the mediation SDK's custom banner contract, loading either a
 * template feed ad or a self-rendered native ad depending on the slot's ad style. load() hands
 * work to a background executor, which stores the context, parses the slot id and dispatches to
 * one of two load paths; each path records the loaded ad and the view later returned by
 * getAdView(), then reports success, with an eCPM when client bidding is on. For self-rendered
 * ads, the native ad is wrapped as a GMNativeAdInfo, a layout is chosen from its image mode, and
 * views are registered with Kuaishou so show and click events flow back as banner callbacks.
 * receiveBidResult() later reports the auction outcome to whichever ad was kept.
 */
package com.garrilix.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.garrilix.ad.msdk.AppContextProvider;
import com.garrilix.ad.msdk.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PriceAdjuster;
import unnamed.ThreadHelper;

/**
 * Holds state for at most one loaded ad per load: feedAd for the template path or nativeAd for the
 * self-render path, plus the view handed to the mediation SDK.
 */
public class KsCustomerBanner extends GMCustomBannerAdapter {

    private static final String TAG = "TMediationSDK_JL_" + KsCustomerBanner.class.getSimpleName();
    /**
     * Set inside load's background task before any branching, so it is updated even when the load
     * then fails; layout inflation and toasts read it, and registerAdView casts it to Activity.
     */
    private Context context;

    /**
     * Assigned by the template path as soon as a non-empty list arrives; receiveBidResult falls
     * back to it when nativeAd is null.
     */
    private KsFeedAd feedAd;
    /**
     * Assigned by the self-render path before its view is built, so it stays set even when view
     * creation then fails the load.
     */
    private KsNativeAd nativeAd;
    /**
     * Null until a load path succeeds; the template path stores the Kuaishou feed view directly,
     * while the self-render path stores a FrameLayout that wraps the inflated layout.
     */
    private View adView;

    /**
     * Only subAdType 4 with adStyleType 1 (template) or 2 (self-rendered) starts a load. Any other
     * combination reports neither success nor failure; a null load manager fails the load.
     */
    @Override
    public void load(Context context, GMAdSlotBanner adSlotBanner, GMCustomServiceConfig config) {
        // The catch below covers only exceptions thrown while scheduling the task; anything thrown
        // inside run() is not handled here.
        try {
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    KsCustomerBanner.this.context = context;
                    // Any subtype other than 4 skips the body entirely, so the caller gets no load
                    // callback at all.
                    int subAdType = config.getSubAdtype();

                    if (subAdType == 4) {
                        int adStyleType = config.getAdStyleType();

                        // The -1 initial value is never used for a scene, because a parse failure
                        // returns right after reporting the error.
                        long adPlaceId = -1;
                        try {
                            // A null or non-numeric slot id throws here and ends the load with
                            // error code -1; for example, "123" becomes 123L, while "abc" fails.
                            adPlaceId = Long.parseLong(config.getADNNetworkSlotId());
                        } catch (Exception exception) {
                            callLoadFail(new GMCustomAdError(-1, "代码位ID不合法"));
                            return;
                        }
                        // One ad is requested, and both load callbacks use only element 0 of the
                        // returned list.
                        KsScene scene = new KsScene.Builder(adPlaceId)
                                .adNum(1)
                                .build();

                        // 1: 模板广告，2: 自渲染广告
                        if (adStyleType == 1) {
                            loadFeedAd(context, scene, config);
                        } else if (adStyleType == 2) {
                            loadSelfRenderAd(context, scene, config);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only logs the stack trace, so a scheduling failure produces neither a success nor a
            // failure callback.
            e.printStackTrace();
        }
    }

    // 当前渠道是否进行 客户端竞价
    public boolean isClientBidding() {
        // Returns true when getBiddingType() reports 1; the load paths then pass the ad's eCPM to
        // callLoadSuccess instead of calling the no-argument version.
        if (getBiddingType() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 返回加载成功后的广告视图
     */
    @Override
    public View getAdView() {
        // Returns whatever the most recent successful load stored, or null if no load has
        // succeeded yet.
        return adView;
    }

    private void loadSelfRenderAd(Context context, KsScene scene, GMCustomServiceConfig config) {
        try {
            // When the SDK has no load manager, the load fails immediately with code -1 instead of
            // waiting for a callback.
            if (KsAdSDK.getLoadManager() != null) {
                KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Logger.e(TAG, "加载ks feed自渲染广告失败：code:" + code + "   msg:" + msg);
                        // Passes Kuaishou's error code and message straight through to the
                        // mediation failure callback.
                        callLoadFail(new GMCustomAdError(code, msg));
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        // The null and size checks here only choose a log message; the decision to
                        // fail is made by the check below.
                        if (list == null) {
                            Logger.e(TAG, "加载ks feed自渲染广告广告成功，但没有返回数据");
                        } else {
                            Logger.e(TAG, "加载ks feed自渲染广告广告成功，数量:" + list.size());
                        }

                        // A null list and an empty list are treated alike and both fail with code
                        // 9999.
                        if (list == null || list.isEmpty()) {
                            callLoadFail(
                                    new GMCustomAdError(9999, "没有返回数据"));
                            return;
                        }

                        // Any further ads in the list are ignored, which matches the scene's
                        // request for one ad.
                        KsNativeAd ksNativeAd = list.get(0);
                        KsCustomerBanner.this.nativeAd = ksNativeAd;
                        // createAdView returns null when the wrapped ad's image mode matches no
                        // layout; for example, a material type other than 1, 2 or 3 maps to -1,
                        // and that becomes the load failure below.
                        View adView = createAdView(toGMNativeAdInfo(ksNativeAd));
                        if (adView == null) {
                            callLoadFail(new GMCustomAdError(-1, "图片展示样式错误"));
                            return;
                        }
                        // The inflated layout is placed inside a new FrameLayout, and that
                        // wrapper, not the layout itself, is what getAdView() returns.
                        KsCustomerBanner.this.adView = new FrameLayout(context);
                        ((FrameLayout) KsCustomerBanner.this.adView).addView(adView);

                        if (isClientBidding()) {
                            // A negative eCPM is clamped to 0 before being reported; for example,
                            // -1 becomes 0, while 250 is passed through unchanged.
                            double ecpm = ksNativeAd.getECPM();
                            if (ecpm < 0) {
                                ecpm = 0;
                            }
                            Log.e(TAG, "ecpm:" + ecpm);
                            callLoadSuccess(ecpm);
                        } else {
                            callLoadSuccess();
                        }

                    }
                });
            } else {
                // Same failure as in the template path when the SDK has no load manager.
                callLoadFail(new GMCustomAdError(-1, "KsLoadManager is null"));
            }

        } catch (Exception e) {
            // Catches exceptions thrown while starting the request; failures inside the listener
            // callbacks arrive later and are not covered here.
            e.printStackTrace();
        }
    }

    private void loadFeedAd(Context context, KsScene scene, GMCustomServiceConfig config) {
        try {
            if (KsAdSDK.getLoadManager() != null) {
                // Template ads use the config-feed request; Kuaishou renders them itself, so no
                // local layout or GMNativeAdInfo wrapper is involved.
                KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int i, String str) {
                        Log.i(TAG, "onNoAD errorCode = " + i + " errorMessage = " + str);
                        // The Kuaishou error code and message are forwarded unchanged.
                        callLoadFail(new GMCustomAdError(i, str));
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                        if (list == null) {
                            Logger.e(TAG, "加载ks feed模板广告广告成功，但没有返回数据");
                        } else {
                            Logger.e(TAG, "加载ks feed模板广告广告成功，数量:" + list.size());
                        }

                        // Null and empty results both fail with code 9999, as in the self-render
                        // path.
                        if (list == null || list.isEmpty()) {
                            callLoadFail(
                                    new GMCustomAdError(9999, "没有返回数据"));
                            return;
                        }

                        KsFeedAd ksFeedAd = list.get(0);
                        // Stored before the listener and view are set up, so receiveBidResult can
                        // reach this ad once the load has been reported.
                        KsCustomerBanner.this.feedAd = ksFeedAd;

                        // The interaction listener is attached before the feed view is taken, so
                        // that show and click events are forwarded as banner callbacks; dislike
                        // and download-dialog events are received and ignored.
                        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                callBannerAdClicked();
                            }

                            @Override
                            public void onAdShow() {
                                callBannerAdShow();
                            }

                            @Override
                            public void onDislikeClicked() {

                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {

                            }
                        });
                        // The Kuaishou-rendered feed view becomes the banner view directly, with
                        // no wrapper.
                        KsCustomerBanner.this.adView = ksFeedAd.getFeedView(context);

                        if (isClientBidding()) {
                            // Clamped the same way as in the self-render path, so a negative eCPM
                            // is reported as 0.
                            double ecpm = ksFeedAd.getECPM();
                            if (ecpm < 0) {
                                ecpm = 0;
                            }
                            Log.e(TAG, "ecpm:" + ecpm);
                            callLoadSuccess(ecpm);
                        } else {
                            callLoadSuccess();
                        }

                    }
                });
            } else {
                callLoadFail(new GMCustomAdError(-1, "KsLoadManager is null"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Each lifecycle override calls the superclass first and then only logs; no ad object is
        // touched.
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extraOffer) {
        // The superclass is notified first; the report to Kuaishou follows, and the surrounding
        // catch keeps an SDK exception from escaping.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extraOffer);
        try {
            // nativeAd is checked first, so feedAd is reported only when no self-rendered ad is
            // held.
            if (nativeAd != null) {
                if (isWin) {
                    // The winning price is truncated to an int; for example, 12.9 becomes 12.
                    nativeAd.setBidEcpm((int) winnerPrice);
                } else {
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    // The reported winning eCPM is this ad's own eCPM plus the PriceAdjuster
                    // offset; for example, an eCPM of 100 with an offset of 5 reports 105.
                    failedReason.winEcpm = nativeAd.getECPM() + PriceAdjuster.getPriceOffset();
                    nativeAd.reportAdExposureFailed(2, failedReason);//竞价失败广告曝光上报
                }
            } else if (feedAd != null) {
                if (isWin) {
                    feedAd.setBidEcpm((int) winnerPrice);
                } else {
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    // Same loss report as above, computed from the template ad's eCPM.
                    failedReason.winEcpm = feedAd.getECPM() + PriceAdjuster.getPriceOffset();
                    feedAd.reportAdExposureFailed(2, failedReason);//竞价失败广告曝光上报
                }
            }

            String gdtCustomerBanner_receiveBidResult = "GdtCustomerBanner receiveBidResult win = " + isWin + "  winnerPrice = " + winnerPrice + " loseReason = " + loseReason;
            // The extra offer map is logged only when present, so a null map is skipped without
            // error.
            if (extraOffer != null) {
                Log.e(TAG, "GdtCustomerBanner receiveBidResult extra " + extraOffer.toString());
            }
            Log.e(TAG, gdtCustomerBanner_receiveBidResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将快手自渲染广告包装为GMNativeAdInfo
     */
    @NonNull
    private GMNativeAdInfo toGMNativeAdInfo(KsNativeAd ksNativeAd) {
        // The anonymous adapter keeps a reference to ksNativeAd and queries it on every call, so
        // each getter reflects the ad's current state rather than a copy.
        return new GMNativeAdInfo() {
            @Override
            public int getAdImageMode() {
                // Maps Kuaishou material types to the image modes that createAdView switches on: 2
                // gives 3 (large picture), 3 gives 4 (group of pictures), 1 gives 5 (video), and
                // any other value gives -1, which has no layout.
                if (ksNativeAd.getMaterialType() == 2) {
                    return 3;
                } else if (ksNativeAd.getMaterialType() == 3) {
                    return 4;
                } else if (ksNativeAd.getMaterialType() == 1) {
                    return 5;
                }
                return -1;
            }

            @Override
            public int getInteractionType() {
                // Kuaishou interaction type 1 becomes 4 and type 2 becomes 3, which registerAdView
                // turns into the download and view-details button labels; anything else becomes -1
                // and hides the button.
                if (ksNativeAd.getInteractionType() == 1) {
                    return 4;
                } else if (ksNativeAd.getInteractionType() == 2) {
                    return 3;
                }
                return -1;
            }

            @Nullable
            @Override
            public String getTitle() {
                // The title text is taken from the ad source field.
                return ksNativeAd.getAdSource();
            }

            @Nullable
            @Override
            public String getDescription() {
                return ksNativeAd.getAdDescription();
            }

            @Nullable
            @Override
            public String getSource() {
                // The source line shows the app score converted with String.valueOf.
                return String.valueOf(ksNativeAd.getAppScore());
            }

            @Override
            public double getStarRating() {
                // No rating is taken from the ad; the value is fixed at 0.
                return 0;
            }

            @Nullable
            @Override
            public String getActionText() {
                return ksNativeAd.getActionDescription();
            }

            @Nullable
            @Override
            public String getIconUrl() {
                return ksNativeAd.getAppIconUrl();
            }

            @Nullable
            @Override
            public String getImageUrl() {
                // For material type 2, the first image's URL is returned when the image list is
                // non-empty and its first entry is non-null; the other paths reach the final null.
                if (ksNativeAd.getMaterialType() == 2) {
                    if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
                        if (ksNativeAd.getImageList().get(0) == null) {
                            return null;
                        }
                        return ksNativeAd.getImageList().get(0).getImageUrl();
                    } else if (ksNativeAd.getMaterialType() == 1) {
                        KsImage image = ksNativeAd.getVideoCoverImage(); //视频封面图
                        if (image != null) {
                            return image.getImageUrl();
                        }
                    }
                }
                return null;
            }

            @Nullable
            @Override
            public List<String> getImageList() {
                // Converts each KsImage into its URL in list order; returns null for a missing or
                // empty list, which createGroupPicView treats as having no images.
                if (ksNativeAd.getImageList() != null && ksNativeAd.getImageList().size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (KsImage image : ksNativeAd.getImageList()) {
                        list.add(image.getImageUrl());
                    }
                    return list;
                }
                return null;
            }

            @Nullable
            @Override
            public GMAdDislike getDislikeDialog(Activity activity) {
                // Delegates to the two-argument overload with null options, which returns null.
                return getDislikeDialog(activity, null);
            }

            @Nullable
            @Override
            public GMAdDislike getDislikeDialog(Activity activity, Map<String, Object> dialogOptions) {
                return null;
            }

            @Override
            public boolean hasDislike() {
                return true;
            }


            // Only the container, clickViews and creativeViews are passed to Kuaishou. The
            // activity and viewBinder arguments are not used. Show and click events are
            // forwarded as banner callbacks.
            @Override
            public void registerView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, GMViewBinder viewBinder) {
                // Copies clickViews before appending, so the caller's list is not modified;
                // creative views are merged in and sent to Kuaishou as ordinary click views.
                List<View> allClickViews = new ArrayList<>(clickViews);
                if (creativeViews != null) {
                    allClickViews.addAll(creativeViews);
                }
                // Kuaishou registers the container and views for interaction; its show and click
                // events become the banner's show and click callbacks.
                ksNativeAd.registerViewForInteraction(container, allClickViews, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        callBannerAdClicked();
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        callBannerAdShow();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        // Returning false leaves the download dialog to Kuaishou.
                        return false;
                    }
                });
            }

            @Override
            public GMNativeAdAppInfo getNativeAdAppInfo() {
                // Only the app name is copied into the app info object; bindAppInfo still reads
                // its other fields for display.
                GMNativeAdAppInfo info = new GMNativeAdAppInfo();
                info.setAppName(ksNativeAd.getAppName());
                return info;
            }
        };
    }

    /**
     * Chooses a layout from the image mode; for example, material type 2 produces mode 3, which
     * selects the large picture layout.
     */
    private View createAdView(GMNativeAdInfo adInfo) {
        View adView = null;
        if (adInfo.getAdImageMode() == 2) {
            adView = createSmallPicView(null, adInfo);
        } else if (adInfo.getAdImageMode() == 3) {
            adView = createLargePicView(null, adInfo);
        } else if (adInfo.getAdImageMode() == 4) {
            adView = createGroupPicView(null, adInfo);
        } else if (adInfo.getAdImageMode() == 5) {
            adView = createLargeVideoView(null, adInfo);
        } else if (adInfo.getAdImageMode() == 16) {
            adView = createVerticalPicView(null, adInfo);
        } else if (adInfo.getAdImageMode() == 15) {
            adView = createLargeVideoView(null, adInfo);
        } else {
            // For an unrecognized mode a toast is shown and null is returned, which the
            // self-render callback reports as a load failure.
            TToast.show(context, "图片展示样式错误");
        }
        return adView;
    }

    /**
     * 小图
     */
    private View createSmallPicView(ViewGroup container, @NonNull GMNativeAdInfo adInfo) {
        View convertView;
        SmallPicViewHolder adViewHolder;
        //小图
        convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null, false);
        adViewHolder = new SmallPicViewHolder();
        adViewHolder.titleText = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.sourceText = convertView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.descriptionText = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.imageView = convertView.findViewById(R.id.iv_listitem_image);
        adViewHolder.iconView = convertView.findViewById(R.id.iv_listitem_icon);
        ImageView dislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);

        adViewHolder.appInfoLayout = convertView.findViewById(R.id.app_info);
        adViewHolder.appNameText = convertView.findViewById(R.id.app_name);
        adViewHolder.authorNameText = convertView.findViewById(R.id.author_name);
        adViewHolder.packageSizeText = convertView.findViewById(R.id.package_size);
        adViewHolder.permissionsUrlText = convertView.findViewById(R.id.permissions_url);
        adViewHolder.permissionsContentText = convertView.findViewById(R.id.permissions_content);
        adViewHolder.privacyText = convertView.findViewById(R.id.privacy_agreement);
        adViewHolder.versionText = convertView.findViewById(R.id.version_name);

        // registerAdView binds text, the icon, app info and click handling before the main image
        // is loaded below.
        registerAdView(convertView, adViewHolder, adInfo, new GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build());

        //当前是小图样式
        if (adInfo.getImageUrl() != null) {
            // Glide is started with the application context from AppContextProvider rather than
            // the stored context.
            Glide.with(AppContextProvider.getContext()).load(adInfo.getImageUrl()).into((adViewHolder.imageView));
        }
        return convertView;
    }

    /**
     * 大图
     */
    private View createLargePicView(ViewGroup container, @NonNull GMNativeAdInfo adInfo) {
        // Inflated against the container argument, which createAdView always passes as null.
        View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, container, false);
        LargePicViewHolder adViewHolder = new LargePicViewHolder();
        adViewHolder.titleText = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.descriptionText = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.sourceText = convertView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.imageView = convertView.findViewById(R.id.iv_listitem_image);
        adViewHolder.iconView = convertView.findViewById(R.id.iv_listitem_icon);
        ImageView dislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        RelativeLayout logoLayout = convertView.findViewById(R.id.tt_ad_logo);

        adViewHolder.appInfoLayout = convertView.findViewById(R.id.app_info);
        adViewHolder.appNameText = convertView.findViewById(R.id.app_name);
        adViewHolder.authorNameText = convertView.findViewById(R.id.author_name);
        adViewHolder.packageSizeText = convertView.findViewById(R.id.package_size);
        adViewHolder.permissionsUrlText = convertView.findViewById(R.id.permissions_url);
        adViewHolder.permissionsContentText = convertView.findViewById(R.id.permissions_content);
        adViewHolder.privacyText = convertView.findViewById(R.id.privacy_agreement);
        adViewHolder.versionText = convertView.findViewById(R.id.version_name);

        registerAdView(convertView, adViewHolder, adInfo, new GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build());

        //当前是大图样式
        if (adInfo.getImageUrl() != null) {
            Glide.with(AppContextProvider.getContext()).load(adInfo.getImageUrl()).into((adViewHolder.imageView));
        }
        return convertView;
    }

    /**
     * 视频
     */
    private View createLargeVideoView(ViewGroup container, @NonNull GMNativeAdInfo adInfo) {
        // Starts as null, so if inflation or binding throws, the catch below leaves a null or
        // partly bound view that the caller receives.
        View convertView = null;
        try {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_video, container, false);
            LargeVideoViewHolder adViewHolder = new LargeVideoViewHolder();
            adViewHolder.titleText = convertView.findViewById(R.id.tv_listitem_ad_title);
            adViewHolder.descriptionText = convertView.findViewById(R.id.tv_listitem_ad_desc);
            adViewHolder.sourceText = convertView.findViewById(R.id.tv_listitem_ad_source);
            // The video slot is a FrameLayout, and no image or media is loaded into it within this
            // file.
            adViewHolder.mediaView = convertView.findViewById(R.id.iv_listitem_video);
            adViewHolder.iconView = convertView.findViewById(R.id.iv_listitem_icon);
            ImageView dislike = convertView.findViewById(R.id.iv_listitem_dislike);
            adViewHolder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);
            RelativeLayout logoLayout = convertView.findViewById(R.id.tt_ad_logo);

            adViewHolder.appInfoLayout = convertView.findViewById(R.id.app_info);
            adViewHolder.appNameText = convertView.findViewById(R.id.app_name);
            adViewHolder.authorNameText = convertView.findViewById(R.id.author_name);
            adViewHolder.packageSizeText = convertView.findViewById(R.id.package_size);
            adViewHolder.permissionsUrlText = convertView.findViewById(R.id.permissions_url);
            adViewHolder.permissionsContentText = convertView.findViewById(R.id.permissions_content);
            adViewHolder.privacyText = convertView.findViewById(R.id.privacy_agreement);
            adViewHolder.versionText = convertView.findViewById(R.id.version_name);

            // Only this builder sets a media view id instead of a main image id.
            registerAdView(convertView, adViewHolder, adInfo, new GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mediaViewIdId(R.id.iv_listitem_video)      //media需要的布局容器
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 组图
     */
    private View createGroupPicView(ViewGroup container, @NonNull GMNativeAdInfo adInfo) {
        // Group layout with three image slots, all registered as clickable views by
        // registerAdView.
        View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, container, false);
        GroupPicViewHolder adViewHolder = new GroupPicViewHolder();
        adViewHolder.titleText = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.sourceText = convertView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.descriptionText = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.image1View = convertView.findViewById(R.id.iv_listitem_image1);
        adViewHolder.image2View = convertView.findViewById(R.id.iv_listitem_image2);
        adViewHolder.image3View = convertView.findViewById(R.id.iv_listitem_image3);
        adViewHolder.iconView = convertView.findViewById(R.id.iv_listitem_icon);
        ImageView dislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        RelativeLayout logoLayout = convertView.findViewById(R.id.tt_ad_logo);

        adViewHolder.appInfoLayout = convertView.findViewById(R.id.app_info);
        adViewHolder.appNameText = convertView.findViewById(R.id.app_name);
        adViewHolder.authorNameText = convertView.findViewById(R.id.author_name);
        adViewHolder.packageSizeText = convertView.findViewById(R.id.package_size);
        adViewHolder.permissionsUrlText = convertView.findViewById(R.id.permissions_url);
        adViewHolder.permissionsContentText = convertView.findViewById(R.id.permissions_content);
        adViewHolder.privacyText = convertView.findViewById(R.id.privacy_agreement);
        adViewHolder.versionText = convertView.findViewById(R.id.version_name);

        registerAdView(convertView, adViewHolder, adInfo, new TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .groupImage1Id(R.id.iv_listitem_image1)
                .groupImage2Id(R.id.iv_listitem_image2)
                .groupImage3Id(R.id.iv_listitem_image3)
                .build());

        List<String> imgList = adInfo.getImageList();
        // Images are loaded only when at least three URLs exist; for example, a list of two URLs
        // leaves all three slots empty.
        if (imgList != null && imgList.size() >= 3) {
            String imgUrl1 = imgList.get(0);
            String imgUrl2 = imgList.get(1);
            String imgUrl3 = imgList.get(2);
            // Each of the first three URLs is checked separately, so a null entry leaves just that
            // slot empty.
            if (imgUrl1 != null) {
                Glide.with(AppContextProvider.getContext()).load(imgUrl1).into(adViewHolder.image1View);
            }
            if (imgUrl2 != null) {
                Glide.with(AppContextProvider.getContext()).load(imgUrl2).into(adViewHolder.image2View);
            }
            if (imgUrl3 != null) {
                Glide.with(AppContextProvider.getContext()).load(imgUrl3).into(adViewHolder.image3View);
            }
        }
        return convertView;
    }

    /**
     * 竖图
     */
    private View createVerticalPicView(ViewGroup container, @NonNull GMNativeAdInfo adInfo) {
        // Vertical picture layout; its binding and image loading follow the same steps as the
        // large picture view.
        View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_vertical_pic, container, false);
        VerticalPicViewHolder adViewHolder = new VerticalPicViewHolder();
        adViewHolder.titleText = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.sourceText = convertView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.descriptionText = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.imageView = convertView.findViewById(R.id.iv_listitem_image);
        adViewHolder.iconView = convertView.findViewById(R.id.iv_listitem_icon);
        ImageView dislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        RelativeLayout logoLayout = convertView.findViewById(R.id.tt_ad_logo);

        adViewHolder.appInfoLayout = convertView.findViewById(R.id.app_info);
        adViewHolder.appNameText = convertView.findViewById(R.id.app_name);
        adViewHolder.authorNameText = convertView.findViewById(R.id.author_name);
        adViewHolder.packageSizeText = convertView.findViewById(R.id.package_size);
        adViewHolder.permissionsUrlText = convertView.findViewById(R.id.permissions_url);
        adViewHolder.permissionsContentText = convertView.findViewById(R.id.permissions_content);
        adViewHolder.privacyText = convertView.findViewById(R.id.privacy_agreement);
        adViewHolder.versionText = convertView.findViewById(R.id.version_name);

        registerAdView(convertView, adViewHolder, adInfo, new GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo)
                .build());

        //当前是竖图样式
        if (adInfo.getImageUrl() != null) {
            // Loaded only when getImageUrl returns a URL, which for this adapter requires material
            // type 2.
            Glide.with(AppContextProvider.getContext()).load(adInfo.getImageUrl()).into((adViewHolder.imageView));
        }
        return convertView;
    }

    /**
     * Shared binding step for every layout: fill app info, collect clickable views, register them
     * with the ad, then set the texts, the icon and the call-to-action button.
     */
    private void registerAdView(View layout, AdViewHolder adViewHolder, GMNativeAdInfo nativeAdInfo, GMViewBinder tmViewBinder) {
        bindAppInfo(nativeAdInfo, adViewHolder);

        List<View> clickableViews = new ArrayList<>();
        // The root layout is both a clickable view and, cast to ViewGroup below, the container
        // passed to registerView.
        clickableViews.add(layout);
        clickableViews.add(adViewHolder.sourceText);
        clickableViews.add(adViewHolder.titleText);
        clickableViews.add(adViewHolder.descriptionText);
        clickableViews.add(adViewHolder.iconView);
        // The holder's runtime subtype decides which image or media views are also made clickable;
        // a group holder adds all three images.
        if (adViewHolder instanceof LargePicViewHolder) {
            clickableViews.add(((LargePicViewHolder) adViewHolder).imageView);
        } else if (adViewHolder instanceof SmallPicViewHolder) {
            clickableViews.add(((SmallPicViewHolder) adViewHolder).imageView);
        } else if (adViewHolder instanceof VerticalPicViewHolder) {
            clickableViews.add(((VerticalPicViewHolder) adViewHolder).imageView);
        } else if (adViewHolder instanceof LargeVideoViewHolder) {
            clickableViews.add(((LargeVideoViewHolder) adViewHolder).mediaView);
        } else if (adViewHolder instanceof GroupPicViewHolder) {
            clickableViews.add(((GroupPicViewHolder) adViewHolder).image1View);
            clickableViews.add(((GroupPicViewHolder) adViewHolder).image2View);
            clickableViews.add(((GroupPicViewHolder) adViewHolder).image3View);
        }
        List<View> creativeClickableViews = new ArrayList<>();
        // The call-to-action button is passed separately as a creative view, but the adapter's
        // registerView merges it into the same click list.
        creativeClickableViews.add(adViewHolder.creativeButton);

        // 注册交互视图：广告视图、可点击视图及创意按钮
        nativeAdInfo.registerView((Activity) context, (ViewGroup) layout, clickableViews, creativeClickableViews, tmViewBinder);

        adViewHolder.titleText.setText(nativeAdInfo.getTitle());
        adViewHolder.descriptionText.setText(nativeAdInfo.getDescription());
        // An empty source falls back to the fixed source label.
        adViewHolder.sourceText.setText(TextUtils.isEmpty(nativeAdInfo.getSource()) ? "广告来源" : nativeAdInfo.getSource());

        String iconUrl = nativeAdInfo.getIconUrl();
        if (iconUrl != null) {
            // A null icon URL leaves the icon view untouched.
            Glide.with(AppContextProvider.getContext()).load(iconUrl).into((adViewHolder.iconView));
        }

        Button crButton = adViewHolder.creativeButton;
        // Picks the button label from the mapped interaction type: 2 or 3 use the ad's action text
        // or a view-details label, 4 uses the action text or a download label, 5 uses a fixed call
        // label, and any other value such as -1 hides the button and shows a toast.
        int mInteractionType = nativeAdInfo.getInteractionType();
        switch (mInteractionType) {
            case 2:
            case 3:
                crButton.setVisibility(View.VISIBLE);
                crButton.setText(TextUtils.isEmpty(nativeAdInfo.getActionText()) ? "查看详情" : nativeAdInfo.getActionText());
                break;
            case 4:
                crButton.setVisibility(View.VISIBLE);
                crButton.setText(TextUtils.isEmpty(nativeAdInfo.getActionText()) ? "立即下载" : nativeAdInfo.getActionText());
                break;

            case 5:
                crButton.setVisibility(View.VISIBLE);
                crButton.setText("立即拨打");
                break;
            default:
                crButton.setVisibility(View.GONE);
                TToast.show(context, "交互类型异常");
        }
    }

    /**
     * A null holder leaves the views untouched; a missing ad info or app info hides the app info
     * block instead of filling it.
     */
    private void bindAppInfo(GMNativeAdInfo nativeAdInfo, AdViewHolder adViewHolder) {
        if (adViewHolder == null)
            return;
        if (nativeAdInfo == null || nativeAdInfo.getNativeAdAppInfo() == null) {
            adViewHolder.appInfoLayout.setVisibility(View.GONE);
            return;
        }
        // 显示应用信息
        adViewHolder.appInfoLayout.setVisibility(View.VISIBLE);
        TTNativeAdAppInfo appInfo = nativeAdInfo.getNativeAdAppInfo();
        adViewHolder.appNameText.setText("应用名称：" + appInfo.getAppName());
        adViewHolder.authorNameText.setText("开发者：" + appInfo.getAuthorName());
        // The package size is appended as a raw byte count with no unit conversion.
        adViewHolder.packageSizeText.setText("包大小：" + appInfo.getPackageSizeBytes());
        adViewHolder.permissionsUrlText.setText("权限url:" + appInfo.getPermissionsUrl());
        adViewHolder.privacyText.setText("隐私url：" + appInfo.getPrivacyAgreement());
        adViewHolder.versionText.setText("版本号：" + appInfo.getVersionName());
        // The permissions map is formatted first so that a null map shows up as empty text after
        // the label.
        String permissionStr = formatPermissions(appInfo.getPermissionsMap());
        adViewHolder.permissionsContentText.setText("权限内容:" + permissionStr);
    }


    /**
     * Produces one "key : value" line per entry in keySet iteration order; for example, a map with
     * CAMERA mapped to "photos" yields "CAMERA : photos \n", and a null map yields an empty
     * string.
     */
    private String formatPermissions(Map<String, String> permissions) {
        if (permissions == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (String key : permissions.keySet()) {
            sb.append(key + " : " + permissions.get(key) + " \n");
        }
        return sb.toString();
    }

    /**
     * Fields shared by every layout; registerAdView and bindAppInfo work only through these, and
     * subclasses add the image or media slots.
     */
    private static class AdViewHolder {
        TextView titleText;
        TextView sourceText;
        TextView descriptionText;
        ImageView iconView;
        Button creativeButton;

        LinearLayout appInfoLayout;
        TextView appNameText;
        TextView authorNameText;
        TextView packageSizeText;
        TextView permissionsUrlText;
        TextView permissionsContentText;
        TextView privacyText;
        TextView versionText;
    }

    /**
     * Adds the single image slot of the small picture layout.
     */
    private static class SmallPicViewHolder extends AdViewHolder {
        ImageView imageView;
    }

    /**
     * Adds the single image slot of the large picture layout.
     */
    private static class LargePicViewHolder extends AdViewHolder {
        ImageView imageView;
    }

    /**
     * Holds the video container, which registerAdView adds to the clickable views.
     */
    private static class LargeVideoViewHolder extends AdViewHolder {
        FrameLayout mediaView;
    }

    /**
     * Adds the single image slot of the vertical picture layout.
     */
    private static class VerticalPicViewHolder extends AdViewHolder {
        ImageView imageView;
    }

    /**
     * Three image slots, filled in order from the first three entries of the image list.
     */
    private static class GroupPicViewHolder extends AdViewHolder {
        ImageView image1View;
        ImageView image2View;
        ImageView image3View;
    }
}
