// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;

public class GMNativeAdAppInfo extends TTNativeAdAppInfo {
    public void setAppName(String appName) {
        this.appName = appName;
    }
}
