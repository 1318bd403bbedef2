/*
 * The mediation SDK calls initializeADN; the first call sets hasInit and starts AmiiboSDK on a
 * background thread with the app id from the init config, then reports success. Later calls do
 * nothing.
 */
package com.garrilix.ad.pdd;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.xunmeng.amiibo.AmiiboSDK;

import java.util.Map;

import unnamed.ThreadHelper;

/** Init of the PDD custom network ("ADpdd"): starts the PDD SDK once with the network's app id. */
public class PddCustomerConfig extends GMCustomAdapterConfiguration {
    private static final String TAG = "TMediationSDK_JL_" + PddCustomerConfig.class.getSimpleName();

    /**
     * Set before the background work starts, so a call that arrives while init is running does not
     * start it again.
     */
    private volatile boolean hasInit = false;

    @Override
    public String getNetworkSdkVersion() {
        return AmiiboSDK.getSDKVersion();
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        if (!hasInit) {
            hasInit = true;
            Log.i(TAG, "initializeADN");
            ThreadHelper.runInBackground(new Runnable() {
                @Override
                public void run() {
                    AmiiboSDK.init(context, gmCustomInitConfig.getAppId());
                    callInitSuccess();
                }
            });
        }
    }
}
