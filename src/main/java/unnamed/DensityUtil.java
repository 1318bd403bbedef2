package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/** dp and pixel conversions, the screen size, and a stored value by key. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** An ad width given in pixels, in the dp the ad SDK expects. */
    public static int getAdWidth(Activity activity, int widthPx) {
        return px2dp(activity, widthPx);
    }

    /** The app keeps the system density, so the ad window needs no change. */
    public static void adjustWindow(Activity activity) {
    }

    /** dp in pixels on the system display metrics, which need no Context. */
    public static float dp(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** A gap of dp, in whole pixels. */
    public static int gapPix(int dp) {
        return (int) (dp(dp) + 0.5f);
    }

    /** The stored string under key ("sid" is the signed-in user's id), or "". */
    public static String getValue(String key, Context context) {
        return SpHelper.INSTANCE.getString(key, "");
    }
}
