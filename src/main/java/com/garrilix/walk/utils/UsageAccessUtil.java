/*
 * Reads the usage-stats app op for this app's own uid and package through AppOpsManager, and
 * counts only an explicit allow as granted, so the default or ignored modes read as not granted.
 */
package com.garrilix.walk.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

public final class UsageAccessUtil {

    private UsageAccessUtil() {
    }

    /**
     * Whether the user has granted this app usage access (Settings > usage access).
     */
    public static boolean isUsageAccessGranted(Context context) {
        // Unlike NetworkUtils, context is not checked for null here.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
