/*
 * Relays the system WiFi on/off broadcast to a StateCallback as an action code, from construction
 * until release. The constructor registers the receiver on the given activity at once, so the
 * callback can fire as soon as the object exists. The broadcast is sticky, so the current state
 * may arrive right after registering. Intermediate states such as enabling, disabling or unknown
 * are ignored.
 */
package com.garrilix.ydyb.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import unnamed.StateCallback;

/**
 * Watches the WiFi switch for the WiFi check and tells its callback: 1 when WiFi is switched on,
 * 3 when it is switched off. release stops watching.
 */
public class SafeCheckHelper {
    public static final int ACTION_WIFI_ON = 1;
    public static final int ACTION_WIFI_OFF = 3;

    private final Activity activity;
    /**
     * Reads callback only when a broadcast arrives. The constructor assigns callback before it
     * registers this receiver, so callback is already set by then.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra falls back to UNKNOWN, which matches neither branch,
            // so nothing is reported.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                callback.onStateChanged(ACTION_WIFI_ON);
            } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                callback.onStateChanged(ACTION_WIFI_OFF);
            }
        }
    };
    private final StateCallback callback;
    /**
     * Set after registering and cleared before unregistering. A second release therefore skips
     * unregisterReceiver, which would throw IllegalArgumentException for a receiver that is no
     * longer registered.
     */
    private boolean registered;

    public SafeCheckHelper(Activity activity, StateCallback callback) {
        this.activity = activity;
        this.callback = callback;
        activity.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        registered = true;
    }

    public void release() {
        if (registered) {
            registered = false;
            activity.unregisterReceiver(receiver);
        }
    }
}
