/*
 * A single shared instance posts one ongoing, low-importance notification whose title carries the
 * current battery percentage and whose tap opens the app's launch screen. with(activity) must run
 * before show(), because show reads the context that with stores and would fail on a null one.
 * show can be called again at any time to refresh the level.
 */
package com.garrilix.walk.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garrilix.walk.R;

/**
 * The resident notification: the battery level, tapping it opens the app. show() posts it or
 * brings it up to date.
 */
public final class PowerNotifyHelper {
    public static final PowerNotifyHelper instance = new PowerNotifyHelper();
    static final int NOTIFY_ID = 1001;
    private static final String CHANNEL = "power";
    private Context context;

    private PowerNotifyHelper() {
    }

    public PowerNotifyHelper with(Activity activity) {
        // The application context is kept, not the activity, so this long-lived singleton does not
        // hold on to a closed screen.
        context = activity.getApplicationContext();
        return this;
    }

    public void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a notification needs a channel; creating one with an id that
            // already exists adds no second channel, so doing it on every call is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.home_notify_channel), NotificationManager.IMPORTANCE_LOW));
        }
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int level = battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is set.
        PendingIntent tap = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
        // The same NOTIFY_ID every time, so each call replaces the shown notification instead of
        // adding another.
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.home_tab_icon_selected)
                .setContentTitle(context.getString(R.string.home_notify_title, level))
                .setContentText(context.getString(R.string.home_notify_text))
                .setContentIntent(tap)
                .setOngoing(true)
                .build());
    }
}
