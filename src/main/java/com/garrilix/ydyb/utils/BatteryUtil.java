package com.garrilix.ydyb.utils;

import android.content.Context;
import android.os.BatteryManager;

/**
 * Battery state from the system BatteryManager. A missing context reads as empty and not
 * charging.
 */
public final class BatteryUtil {

    /** The charge level the charge-time estimate counts up to: full. */
    private static final int FULL_LEVEL = 100;

    private BatteryUtil() {
    }

    /**
     * The charge level in percent, 0..100.
     */
    public static int getBatteryLevel(Context context) {
        BatteryManager manager = batteryManager(context);
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static int getBatteryTarget(Context context) {
        return FULL_LEVEL;
    }

    public static boolean isCharging(Context context) {
        BatteryManager manager = batteryManager(context);
        return manager != null && manager.isCharging();
    }

    private static BatteryManager batteryManager(Context context) {
        return context == null ? null : (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
    }
}
