// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.List;

public interface GMNativeAd {
    int getAdNetworkPlatformId();

    String getAdNetworkRitId();

    String getPreEcpm();

    String getAdNetworkPlatformName();

    GMAdEcpmInfo getShowEcpm();

    boolean hasDislike();

    void setDislikeCallback(Activity activity, GMDislikeCallback callback);

    void setNativeAdListener(GMNativeAdListener listener);

    void setVideoListener(GMVideoListener listener);

    GMNativeAdAppInfo getNativeAdAppInfo();

    List<String> getImageList();

    String getImageUrl();

    String getTitle();

    String getDescription();

    String getSource();

    String getIconUrl();

    String getActionText();

    int getInteractionType();

    int getAdImageMode();

    boolean isExpressAd();

    boolean isReady();

    View getExpressView();

    void render();

    void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                      GMViewBinder viewBinder);

    void destroy();
}
