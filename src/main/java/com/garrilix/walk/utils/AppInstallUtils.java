/*
 * Static helpers that check whether a package is installed and open a link inside another app. If
 * that app has no screen for the link, its launch screen opens instead.
 */
package com.garrilix.walk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class AppInstallUtils {

    private AppInstallUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // The returned info is not used; only a NameNotFoundException marks the package as
            // absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens link inside the app packageName; when that app cannot take the link, the app is
     * started at its launch screen.
     */
    public static void openApp(Context context, String packageName, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(packageName);
        // NEW_TASK lets the call start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // There is no launch intent when the package is not installed or has no launcher
            // screen; in that case nothing opens.
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
    }
}
