package com.garrilix.walk.utils;

import android.text.TextUtils;

public final class AccessPoint {

    private AccessPoint() {
    }

    /**
     * A WiFi name for display: the system reports SSIDs in double quotes ("\"Home\""), which are
     * removed; other names are returned as they are.
     */
    public static String formatSsid(String ssid) {
        if (!TextUtils.isEmpty(ssid) && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
