// Stand-in for the Kuaishou ad SDK (com.kwad), which cannot be had: called members only.
package com.kwad.sdk.api;

import android.content.Context;

/** Until init, there is no load manager. */
public class KsAdSDK {
    private static volatile SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new StandInLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return config == null ? null : LOAD_MANAGER;
    }
}
