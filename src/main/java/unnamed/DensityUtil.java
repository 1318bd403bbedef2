package unnamed;

import android.content.Context;

/** dp conversions (see {@link DensityUtil3}) and a stored value by key. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil3.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil3.dp2px(context, dp);
    }

    /** The stored string under key ("sid" is the signed-in user's id), or "". */
    public static String getValue(String key, Context context) {
        return SpHelper.INSTANCE.getString(key, "");
    }
}
