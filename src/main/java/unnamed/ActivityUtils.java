package unnamed;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Not null, not finishing and not destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
