// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;

import java.util.List;

/** Stand-in only: a GMNativeAd over a custom network's native ad; its events go to the caller's listeners. */
class CustomNativeAd implements GMNativeAd {
    private final GMCustomNativeAd ad;
    private final GMAdEcpmInfo info;
    private GMNativeAdListener adListener;
    private GMVideoListener videoListener;
    private GMDislikeCallback dislikeCallback;
    private boolean destroyed;

    CustomNativeAd(GMCustomNativeAd ad, GMAdEcpmInfo info) {
        this.ad = ad;
        this.info = info;
        ad.setEventListener(this::onEvent);
    }

    private void onEvent(int what, Object arg) {
        GMNativeAdListener l = adListener;
        GMVideoListener v = videoListener;
        switch (what) {
            case GMCustomEvents.SHOW: if (l != null) l.onAdShow(); break;
            case GMCustomEvents.CLICK: if (l != null) l.onAdClick(); break;
            case GMCustomEvents.RENDER_OK:
                if (l instanceof GMNativeExpressAdListener) {
                    float[] size = (float[]) arg;
                    ((GMNativeExpressAdListener) l).onRenderSuccess(size[0], size[1]);
                }
                break;
            case GMCustomEvents.RENDER_FAIL:
                if (l instanceof GMNativeExpressAdListener) {
                    Object[] fail = (Object[]) arg;
                    ((GMNativeExpressAdListener) l).onRenderFail((View) fail[0], (String) fail[1], (Integer) fail[2]);
                }
                break;
            // The position handed to onSelected is always 0 in this stub, whatever reason the ad
            // reported, while the SDK's GMDislikeCallback receives the position of the option the
            // user picked.
            case GMCustomEvents.DISLIKE: if (dislikeCallback != null) dislikeCallback.onSelected(0, (String) arg); break;
            case GMCustomEvents.VIDEO_START: if (v != null) v.onVideoStart(); break;
            case GMCustomEvents.VIDEO_PAUSE: if (v != null) v.onVideoPause(); break;
            case GMCustomEvents.VIDEO_RESUME: if (v != null) v.onVideoResume(); break;
            case GMCustomEvents.VIDEO_COMPLETE: if (v != null) v.onVideoCompleted(); break;
            case GMCustomEvents.VIDEO_ERROR:
                if (v != null) {
                    GMCustomAdError e = (GMCustomAdError) arg;
                    v.onVideoError(new AdError(e.getCode(), e.getMessage()));
                }
                break;
            default: break;
        }
    }

    @Override public int getAdNetworkPlatformId() { return info.getAdNetworkPlatformId(); }

    @Override public String getAdNetworkRitId() { return info.getAdNetworkRitId(); }

    @Override public String getPreEcpm() { return info.getPreEcpm(); }

    @Override public String getAdNetworkPlatformName() { return info.getAdNetworkPlatformName(); }

    @Override public GMAdEcpmInfo getShowEcpm() { return info; }

    @Override public boolean hasDislike() { return ad.hasDislike(); }

    /**
     * The activity is ignored in this stub, which only stores the callback and opens no dislike
     * dialog, whereas the SDK uses the activity to show its own dislike dialog.
     */
    @Override public void setDislikeCallback(Activity activity, GMDislikeCallback callback) { dislikeCallback = callback; }

    @Override public void setNativeAdListener(GMNativeAdListener listener) { adListener = listener; }

    @Override public void setVideoListener(GMVideoListener listener) { videoListener = listener; }

    @Override public GMNativeAdAppInfo getNativeAdAppInfo() { return null; }

    @Override public List<String> getImageList() { return ad.getImageList(); }

    @Override public String getImageUrl() { return ad.getImageUrl(); }

    @Override public String getTitle() { return ad.getTitle(); }

    @Override public String getDescription() { return ad.getDescription(); }

    @Override public String getSource() { return ad.getSource(); }

    @Override public String getIconUrl() { return ad.getIconUrl(); }

    @Override public String getActionText() { return ad.getActionText(); }

    @Override public int getInteractionType() { return ad.getInteractionType(); }

    @Override public int getAdImageMode() { return ad.getAdImageMode(); }

    @Override public boolean isExpressAd() { return ad.isExpressAd(); }

    @Override
    public boolean isReady() {
        return !destroyed && ad.isReadyStatus() == GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override public View getExpressView() { return ad.getExpressView(); }

    @Override public void render() { ad.render(); }

    @Override
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             GMViewBinder viewBinder) {
        ad.registerViewForInteraction(container, clickViews, creativeViews, viewBinder);
    }

    @Override
    public void destroy() {
        destroyed = true;
        ad.onDestroy();
    }
}
