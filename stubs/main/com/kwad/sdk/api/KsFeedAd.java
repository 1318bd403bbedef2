// Stand-in for the Kuaishou ad SDK (com.kwad), which cannot be had: called members only.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsFeedAd {
    int getECPM();

    void setBidEcpm(int ecpm);

    void reportAdExposureFailed(int status, AdExposureFailedReason reason);

    void setVideoSoundEnable(boolean enable);

    void setAdInteractionListener(AdInteractionListener listener);

    View getFeedView(Context context);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
