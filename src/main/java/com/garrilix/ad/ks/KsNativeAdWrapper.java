/*
 * Turns a `KsNativeAd` into a self-rendered GM native ad. The constructor copies text, icon,
 * rating and images, and maps the SDK's interaction and material types to GM values before
 * attaching the video play listener. `registerViewForInteraction` then binds clicks, the source
 * logo and the SDK video view onto a `TTNativeAdView` container. When `isUseCustomVideo` is true,
 * the video URL and reporter are exposed and the SDK video view is skipped. After `onDestroy`
 * nulls `ksNativeAd`, every member that uses it checks for null and falls back to 0, null or no
 * action.
 */
package com.garrilix.ad.ks;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.util.DownloadImageTask;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeCustomVideoReporter;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdWrapper extends GMCustomNativeAd {
    private static final String TAG = "TMediationSDK_JL_" + KsNativeAdWrapper.class.getSimpleName();
    private KsNativeAd ksNativeAd;
    private Context context;

    public KsNativeAdWrapper(KsNativeAd ksNativeAd, Context context) {
        this.ksNativeAd = ksNativeAd;
        this.context = context;

        setActionText(ksNativeAd.getActionDescription());
        setDescription(ksNativeAd.getAdDescription());
        setIconUrl(ksNativeAd.getAppIconUrl());
        // The source prefers the app name, then the product name, then an empty string.
        String title = !TextUtils.isEmpty(ksNativeAd.getAppName()) ? ksNativeAd.getAppName() : !TextUtils.isEmpty(ksNativeAd.getProductName()) ? ksNativeAd.getProductName() : "";
        setSource(title);
        setTitle(ksNativeAd.getAdSource());
        setExpressAd(false);

        setStarRating(ksNativeAd.getAppScore());


        // Interaction type 1 maps to 4, 2 maps to 3, and any other value maps to -1.
        if (ksNativeAd.getInteractionType() == 1) {
            setInteractionType(4);
        } else if (ksNativeAd.getInteractionType() == 2) {
            setInteractionType(3);
        } else {
            setInteractionType(-1);
        }

        // Material type 2 uses only the first image, and only when the list is non-null and
        // non-empty and its first entry is non-null; otherwise no image mode or URL is set.
        if (ksNativeAd.getMaterialType() == 2) {

            //大图
            if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty() && ksNativeAd.getImageList().get(0) != null) {

                setAdImageMode(3);
                KsImage ksImage = ksNativeAd.getImageList().get(0);
                setImageUrl(ksImage.getImageUrl());
                setImageHeight(ksImage.getHeight());
                setImageWidth(ksImage.getWidth());
            }

        } else if (ksNativeAd.getMaterialType() == 3) {

            //组图
            if (ksNativeAd.getImageList() != null && ksNativeAd.getImageList().size() > 0) {

                setAdImageMode(4);
                List<String> imageList = new ArrayList<>();
                for (KsImage img : ksNativeAd.getImageList()) {
                    imageList.add(img.getImageUrl());
                }
                setImageList(imageList);
            }

        } else if (ksNativeAd.getMaterialType() == 1) {

            //视频
            setAdImageMode(5);
            KsImage ksImage = ksNativeAd.getVideoCoverImage();
            if(ksImage==null){
                if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty() && ksNativeAd.getImageList().get(0) != null) {
                    ksImage = ksNativeAd.getImageList().get(0);
                }
            }

            if (ksImage != null) {
                setImageUrl(ksImage.getImageUrl());
                setImageHeight(ksImage.getHeight());
                setImageWidth(ksImage.getWidth());
            }

        } else {
            // Any other material type sets mode -1 and no image data.
            setAdImageMode(-1);
        }

        ksNativeAd.setVideoPlayListener(videoPlayListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it. Each play event is forwarded, errors carry only the code, and the
     * ready event is ignored.
     */
    KsNativeAd.VideoPlayListener videoPlayListener = new KsNativeAd.VideoPlayListener() {
        @Override
        public void onVideoPlayStart() {
            Log.d(TAG, "onVideoStart");
            callNativeVideoStart();
        }

        @Override
        public void onVideoPlayPause() {
            Log.d(TAG, "onVideoPause");
            callNativeVideoPause();
        }

        @Override
        public void onVideoPlayResume() {
            Log.d(TAG, "onVideoResume");
            callNativeVideoResume();
        }

        @Override
        public void onVideoPlayComplete() {
            Log.d(TAG, "onVideoCompleted");
            callNativeVideoCompleted();
        }

        @Override
        public void onVideoPlayError(int errorCode, int errorMessage) {
            //播放失败
            Log.i(TAG, "onVideoError errorCode = " + errorCode + " errorMessage = " + errorMessage);
            callNativeVideoError(new GMCustomAdError(errorCode, null));
        }

        @Override
        public void onVideoPlayReady() {

        }


    };

    /**
     * Returns 0 once destroyed.
     */
    @Override
    public int getVideoHeight() {
        if (ksNativeAd != null) {
            return ksNativeAd.getVideoHeight();
        }
        return 0;
    }

    /**
     * A URL is returned only in custom-video mode with a live ad, and null otherwise.
     */
    @Override
    public String getVideoUrl() {
        if (isUseCustomVideo()) {
            if (ksNativeAd != null) {
                return ksNativeAd.getVideoUrl();
            }
        }

        return null;
    }

    @Override
    public int getVideoWidth() {
        if (ksNativeAd != null) {
            return ksNativeAd.getVideoWidth();

        }
        return 0;
    }

    /**
     * The listener is detached before the reference is dropped, so later play events from the SDK
     * are no longer forwarded.
     */
    @Override
    public void onDestroy() {
        if (ksNativeAd != null) {
            ksNativeAd.setVideoPlayListener(null);
            ksNativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public GMNativeCustomVideoReporter getGMNativeCustomVideoReporter() {

        // A reporter is offered only in custom-video mode. Each report re-checks `ksNativeAd`, so
        // reports made after destroy are dropped.
        if (isUseCustomVideo()) {
            return new GMNativeCustomVideoReporter() {
                @Override
                public void reportVideoStart() {
                    if (ksNativeAd != null) {
                        ksNativeAd.reportAdVideoPlayStart();
                    }
                }

                @Override
                public void reportVideoFinish() {
                    if (ksNativeAd != null) {
                        ksNativeAd.reportAdVideoPlayEnd();
                    }
                }
            };
        }
        return null;
    }


    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, List<View> clickViews, List<View> creativeViews,

                                           GMViewBinder viewBinder) {
        super.registerViewForInteraction(container, clickViews, creativeViews, viewBinder);

        // Creative views are appended to the caller's `clickViews` list itself, so both sets
        // become clickable. If either list is null, nothing is merged.
        if (clickViews != null && creativeViews != null) {
            clickViews.addAll(creativeViews);
        }

        // Only a `TTNativeAdView` container gets SDK binding, logo and video; any other container
        // gets just the superclass registration.
        if (container instanceof TTNativeAdView) {

            if (ksNativeAd != null) {
                ksNativeAd.registerViewForInteraction(container, clickViews, interactionListener);
            }

            // The logo URL is fetched with argument 1. A `ViewGroup` logo slot has its children
            // replaced by a new `ImageView` filling it (-1 is `MATCH_PARENT`), while an
            // `ImageView` slot is loaded directly.
            if (ksNativeAd != null && ksNativeAd.getAdSourceLogoUrl(1) != null) {
                View longoView = container.findViewById(viewBinder.logoLayoutId);
                if (longoView != null) {
                    longoView.setVisibility(View.VISIBLE);
                    if (longoView instanceof ViewGroup) {
                        ViewGroup logoGruop = (ViewGroup) longoView;
                        logoGruop.removeAllViews();
                        ImageView logoImage = new ImageView(context);
                        DownloadImageTask downloadImageTask = new DownloadImageTask(logoImage);
                        downloadImageTask.execute(ksNativeAd.getAdSourceLogoUrl(1));
                        logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        logoGruop.addView(logoImage, -1, -1);
                    } else if (longoView instanceof ImageView) {
                        ImageView logoImage = (ImageView) longoView;
                        DownloadImageTask downloadImageTask = new DownloadImageTask(logoImage);
                        downloadImageTask.execute(ksNativeAd.getAdSourceLogoUrl(1));
                        logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                }

            }

            //使用自定义视频播放器，并且url合法，用相应的方式去做播放
            if (isUseCustomVideo() && ksNativeAd!=null&&!TextUtils.isEmpty(ksNativeAd.getVideoUrl())) {
                return;
            }

            //默认模板渲染
            TTMediaView ttMediaView = container.findViewById(viewBinder.mediaViewId);

            //如果是以图片形式进行展示，返回null不需要获取mediaView
            if (ksNativeAd != null && ttMediaView != null) {

                KSAdVideoPlayConfigImpl ksAdVideoPlayConfig = new KSAdVideoPlayConfigImpl();
                ksAdVideoPlayConfig.setVideoSoundEnable(false);
                // The SDK video view is muted, detached from any old parent, and made the media
                // view's only child. If no video view is returned, the media view is left as it
                // was.
                View contentView = ksNativeAd.getVideoView(context, ksAdVideoPlayConfig);
                if (contentView == null) {
                    return;
                }
                removeFromParent(contentView);
                ttMediaView.removeAllViews();
                ttMediaView.addView(contentView, -1, -1);

            }

        }
    }

    /**
     * Click and show events are forwarded; returning false from `handleDownloadDialog` keeps the
     * SDK's own download dialog.
     */
    KsNativeAd.AdInteractionListener interactionListener = new KsNativeAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, KsNativeAd ksNativeAd) {
            // 广告点击回调
            Log.d(TAG, "onADClicked");
            callNativeAdClick();
        }

        @Override
        public void onAdShow(KsNativeAd ksNativeAd) {
            // 广告展示回调
            Log.d(TAG, "onADExposed");
            callNativeAdShow();
        }

        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }

        @Override
        public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
            return false; // false表示使用默认弹窗样式
        }
    };

    /**
     * Does nothing for a null view or a parent that is not a `ViewGroup`; any exception while
     * removing is printed and swallowed.
     */
    public void removeFromParent(View view) {

        if (view != null) {
            try {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
