package com.garrilix.walk.utils.calendarutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the app's page in the system settings, where the calendar permission is switched on. */
public final class CalendarSettings {
    private CalendarSettings() {
    }

    public static void openPage(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
