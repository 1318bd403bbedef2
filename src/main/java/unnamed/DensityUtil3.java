package unnamed;

import android.app.Activity;
import android.content.Context;

/** dp and pixel conversions and the screen size. */
public final class DensityUtil3 {
    private DensityUtil3() {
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
}
