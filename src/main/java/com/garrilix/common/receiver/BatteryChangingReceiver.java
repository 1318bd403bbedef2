package com.garrilix.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.garrilix.common.bean.walk.BatteryChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the battery broadcasts into BatteryChangeEvent: a plugged charger is status 1 (charging
 * started), an unplugged one 3 (BatteryManager's discharging), and a battery change carries the
 * BatteryManager status of the intent (2 charging, 3 discharging, 4 not charging, 5 full).
 */
public class BatteryChangingReceiver extends BroadcastReceiver {
    public static final int STATUS_POWER_CONNECTED = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        int status;
        switch (intent.getAction()) {
            case Intent.ACTION_POWER_CONNECTED:
                status = STATUS_POWER_CONNECTED;
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                status = BatteryManager.BATTERY_STATUS_DISCHARGING;
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                break;
            default:
                return;
        }
        EventBus.getDefault().post(new BatteryChangeEvent(true, status));
    }
}
