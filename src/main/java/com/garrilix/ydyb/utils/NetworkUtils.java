package com.garrilix.ydyb.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WiFi state for the WiFi check page.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static WifiInfo getConnectionInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * The SSID of the current WiFi as the system reports it (in quotes), or null without WiFi.
     */
    public static String getSsid(Context context) {
        if (!isWifiConnected(context)) {
            return null;
        }
        WifiInfo info = getConnectionInfo(context);
        return info == null ? null : info.getSSID();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
