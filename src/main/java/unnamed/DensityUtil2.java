package unnamed;

import android.content.res.Resources;

/** dp conversions that need no Context (system display metrics). */
public final class DensityUtil2 {
    private DensityUtil2() {
    }

    public static float dp(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** A gap of dp, in whole pixels. */
    public static int gapPix(int dp) {
        return (int) (dp(dp) + 0.5f);
    }
}
