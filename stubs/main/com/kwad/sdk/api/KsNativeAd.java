// Stand-in for the Kuaishou ad SDK (com.kwad), which cannot be had: called members only.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

public interface KsNativeAd {
    int getECPM();

    void setBidEcpm(int ecpm);

    void reportAdExposureFailed(int status, AdExposureFailedReason reason);

    String getActionDescription();

    String getAdDescription();

    String getAdSource();

    String getAdSourceLogoUrl(int type);

    String getAppIconUrl();

    String getAppName();

    String getProductName();

    float getAppScore();

    /** 1 app download, 2 landing page. */
    int getInteractionType();

    /** 1 video, 2 single image, 3 image group. */
    int getMaterialType();

    List<KsImage> getImageList();

    KsImage getVideoCoverImage();

    String getVideoUrl();

    int getVideoWidth();

    int getVideoHeight();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void setVideoPlayListener(VideoPlayListener listener);

    void reportAdVideoPlayStart();

    void reportAdVideoPlayEnd();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);
    }

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
