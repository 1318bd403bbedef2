/*
 * Wraps an already loaded `KsFeedAd` as an express-style GM native ad. The constructor mutes the
 * video, marks the ad as express and forwards the SDK's show, click and dislike events. `render`
 * asks the SDK for the feed view and reports success or failure. `getExpressView` returns the view
 * built by the last `render`, or null before one has run.
 */
package com.garrilix.ad.ks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.kwad.sdk.api.KsFeedAd;

public class KsFeedAdWrapper extends GMCustomNativeAd {
    private static final String TAG = "TMediationSDK_JL_" + KsFeedAdWrapper.class.getSimpleName();
    private KsFeedAd feedAd;
    private View expressView;
    private Context context;
    /**
     * Dislike clicks from the SDK are forwarded only while this is non-null.
     */
    GMDislikeCallback dislikeCallback;

    public KsFeedAdWrapper(Context context, KsFeedAd feedAd) {
        this.feedAd = feedAd;
        this.context = context;

        feedAd.setVideoSoundEnable(false);

        setExpressAd(true);

        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onAdShow() {
                // 广告展示回调
                Log.d(TAG, "onADExposed");
                callNativeAdShow();
            }

            @Override
            public void onAdClicked() {
                // 广告点击回调
                Log.d(TAG, "onADClicked");
                callNativeAdClick();
            }

            @Override
            public void onDislikeClicked() {
                if (dislikeCallback != null) {
                    //给不喜欢事件回调
                    String msg = "ks信息流模板dislike接口无关闭原因";
                    // The SDK gives no close reason, so a fixed message is reported to the GM
                    // layer first, then passed to the callback with index -1.
                    nativeDislikeClick(msg);
                    dislikeCallback.onSelected(-1, msg);
                }
            }
        });

    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    @Override
    public void render() {
        super.render();

        try {
            if (feedAd != null) {

                // A null feed view and a null `feedAd` both fail the render with the same message
                // and code -99999. Exceptions are only printed, so neither render callback fires
                // in that case.
                expressView = feedAd.getFeedView(context);
                if (expressView != null) {
                    //渲染成功后的调用callNativeRenderSuccess方法，并返回宽、高（单位为dp）
                    callNativeRenderSuccess(-1, -2);
                } else {
                    //调用callNativeRenderFail方法返回渲染失败
                    String msg = "渲染失败";
                    int code = -99999;
                    callNativeRenderFail(null, msg, code);
                }

            } else {
                //调用callNativeRenderFail方法返回渲染失败
                String msg = "渲染失败";
                int code = -99999;
                callNativeRenderFail(null, msg, code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasDislike() {
        return true;
    }

}
