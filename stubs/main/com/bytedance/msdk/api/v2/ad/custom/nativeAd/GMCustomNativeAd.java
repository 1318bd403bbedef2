// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeCustomVideoReporter;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;

/** A custom network's native ad: the adapter fills its fields and overrides what it renders. */
public class GMCustomNativeAd extends GMCustomBaseNativeAd {
    private String title, description, source, iconUrl, actionText, imageUrl;
    private List<String> imageList;
    private boolean expressAd;
    private double starRating;
    private int interactionType = -1, adImageMode = -1, imageWidth, imageHeight;

    public void setTitle(String title) { this.title = title; }

    public String getTitle() { return title; }

    public void setDescription(String description) { this.description = description; }

    public String getDescription() { return description; }

    public void setSource(String source) { this.source = source; }

    public String getSource() { return source; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public String getIconUrl() { return iconUrl; }

    public void setActionText(String actionText) { this.actionText = actionText; }

    public String getActionText() { return actionText; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getImageUrl() { return imageUrl; }

    public void setImageList(List<String> imageList) { this.imageList = imageList; }

    public List<String> getImageList() { return imageList; }

    public void setImageWidth(int width) { imageWidth = width; }

    public void setImageHeight(int height) { imageHeight = height; }

    public void setExpressAd(boolean expressAd) { this.expressAd = expressAd; }

    public boolean isExpressAd() { return expressAd; }

    public void setStarRating(double starRating) { this.starRating = starRating; }

    public void setInteractionType(int type) { interactionType = type; }

    public int getInteractionType() { return interactionType; }

    public void setAdImageMode(int mode) { adImageMode = mode; }

    public int getAdImageMode() { return adImageMode; }

    public boolean isUseCustomVideo() { return false; }

    public View getExpressView() { return null; }

    public void render() {
    }

    public boolean hasDislike() { return false; }

    public int getVideoWidth() { return 0; }

    public int getVideoHeight() { return 0; }

    public String getVideoUrl() { return null; }

    public GMNativeCustomVideoReporter getGMNativeCustomVideoReporter() { return null; }

    public GMAdConstant.AdIsReadyStatus isReadyStatus() { return GMAdConstant.AdIsReadyStatus.AD_IS_READY; }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           GMViewBinder viewBinder) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        setEventListener(null);
    }

    public void callNativeAdShow() { fire(GMCustomEvents.SHOW, null); }

    public void callNativeAdClick() { fire(GMCustomEvents.CLICK, null); }

    public void nativeDislikeClick(String reason) { fire(GMCustomEvents.DISLIKE, reason); }

    public void callNativeRenderSuccess(float width, float height) {
        fire(GMCustomEvents.RENDER_OK, new float[]{width, height});
    }

    public void callNativeRenderFail(View view, String msg, int code) {
        fire(GMCustomEvents.RENDER_FAIL, new Object[]{view, msg, code});
    }

    public void callNativeVideoStart() { fire(GMCustomEvents.VIDEO_START, null); }

    public void callNativeVideoPause() { fire(GMCustomEvents.VIDEO_PAUSE, null); }

    public void callNativeVideoResume() { fire(GMCustomEvents.VIDEO_RESUME, null); }

    public void callNativeVideoCompleted() { fire(GMCustomEvents.VIDEO_COMPLETE, null); }

    public void callNativeVideoError(GMCustomAdError error) { fire(GMCustomEvents.VIDEO_ERROR, error); }
}
