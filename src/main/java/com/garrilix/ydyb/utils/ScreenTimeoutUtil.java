package com.garrilix.ydyb.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class ScreenTimeoutUtil {

    private ScreenTimeoutUtil() {
    }

    /**
     * Sets the system screen-off timeout in milliseconds. Without the right to write system
     * settings this only opens the screen where the user can grant it, and leaves the timeout.
     */
    public static void setTimeout(Context context, int timeoutMs) {
        if (Settings.System.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeoutMs);
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
