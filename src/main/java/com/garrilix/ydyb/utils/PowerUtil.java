package com.garrilix.ydyb.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

public final class PowerUtil {

    private PowerUtil() {
    }

    /**
     * Sets the screen brightness to percent (0..100): at once for the activity's window, and as
     * the system's manual brightness when the app may write system settings.
     */
    public static void setBoostLevel(Context context, Float percent) {
        float fraction = Math.max(0f, Math.min(100f, percent)) / 100f;
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.screenBrightness = Math.max(0.01f, fraction);
            ((Activity) context).getWindow().setAttributes(params);
        }
        if (Settings.System.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    Math.round(fraction * 255));
        }
    }
}
