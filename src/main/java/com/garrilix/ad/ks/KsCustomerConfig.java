/*
 * Plugs the Ks ad SDK into the mediation layer as a custom network. initializeADN, guarded by
 * hasInit, starts KsAdSDK.init on a ThreadHelper background thread with the app id from the
 * mediation init config. It then reports success through callInitSuccess, and the two version
 * getters report the Ks SDK version and a fixed adapter version.
 */
package com.garrilix.ad.ks;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

import unnamed.ThreadHelper;

public class KsCustomerConfig extends GMCustomAdapterConfiguration {
    private static final String TAG = "TMediationSDK_JL_" + KsCustomerConfig.class.getSimpleName();

    /**
     * 用于标记当前Adapter是否已经开始初始化，在 initializeADN 方法中设置为 true
     */
    private volatile boolean hasInit = false;


    public KsCustomerConfig() {
    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        if (!hasInit) {
            // Set before the background task runs, so a repeat call returns at once even while the
            // first init is still running; nothing ever resets it.
            hasInit = true;
            Log.i(TAG, "initializeADN");
            ThreadHelper.runInBackground(new Runnable() {
                @Override
                public void run() {
                    KsAdSDK.init(context, new SdkConfig.Builder()
                            .appId(gmCustomInitConfig.getAppId())
                            .build());
                    // Runs only after KsAdSDK.init returns on the background thread; if init
                    // throws, success is never reported.
                    callInitSuccess();
                }
            });
        }
    }
}
