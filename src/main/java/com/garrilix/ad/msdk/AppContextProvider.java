package com.garrilix.ad.msdk;

import android.content.Context;

import com.garrilix.common.app.AppApplication;

/** The application context of the ad module, for image loads that outlive a screen. */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getContext() {
        return AppApplication.instance.getApplicationContext();
    }
}
