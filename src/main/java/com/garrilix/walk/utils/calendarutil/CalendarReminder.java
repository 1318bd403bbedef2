package com.garrilix.walk.utils.calendarutil;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Adds the sign-in reminders to the calendar; without the calendar permissions it asks for them
 * under requestCode, and the activity's permission result comes back to it.
 */
public class CalendarReminder {
    static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    public void addReminder(int requestCode, Activity activity, boolean isFirst) {
        if (granted(activity)) {
            new SignRemindCalendarUtil().scheduleSignReminder(activity, isFirst);
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
        }
    }

    static boolean granted(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
