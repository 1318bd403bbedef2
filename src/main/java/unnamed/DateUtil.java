package unnamed;

import android.util.SparseArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates for the once-a-day rules. A rule id names the SpHelper key where today's date is written
 * when the thing happens (an interstitial scene, a tab splash, a dialog); the rule holds for the
 * rest of that day. Also the "first N days since the first start" test.
 */
public final class DateUtil {
    private static final String FORMAT = "yyyy-MM-dd";
    private static final String KEY_FIRST_START = "KEY_FIRST_START_DATE";
    private static final int PERMISSION_REQUEST = 48;
    private static final SparseArray<String> KEYS = new SparseArray<>();

    static {
        KEYS.put(4, "KEY_EXIT_RED");
        KEYS.put(40, "KEY_CP_LOTTERY");
        KEYS.put(41, "KEY_CP_FLOP");
        KEYS.put(42, "KEY_CP_LUCK_RED");
        KEYS.put(43, "KEY_CP_TAB_VIDEO");
        KEYS.put(44, "KEY_CP_TAB_CCY");
        KEYS.put(45, "KEY_CP_TAB_ME");
        KEYS.put(46, "KEY_CP_TX");
        KEYS.put(47, "KEY_STEP_TX_DIALOG");
        KEYS.put(PERMISSION_REQUEST, "KEY_PERMISSION_REQUEST");
        KEYS.put(1005, "KEY_HOME_TAB_WIFI");
        KEYS.put(1006, "KEY_HOME_TAB_VIDEO");
        KEYS.put(1007, "KEY_HOME_TAB_CCY");
        KEYS.put(1008, "KEY_HOME_TAB_ME");
        KEYS.put(1018, "KEY_POWER_CHECK_CP");
    }

    private DateUtil() {
    }

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }

    public static String today() {
        return getToday();
    }

    public static String getTodayDate() {
        return getToday();
    }

    public static String getCurrentDate() {
        return getToday();
    }

    private static String keyOf(int id) {
        String key = KEYS.get(id);
        return key != null ? key : "KEY_RECORD_" + id;
    }

    /** True when rule id already happened today. */
    public static boolean hasRecord(int id) {
        return getToday().equals(SpHelper.INSTANCE.getString(keyOf(id), ""));
    }

    /** Marks rule id as happened today. */
    public static void record(int id) {
        SpHelper.INSTANCE.putString(keyOf(id), getToday());
    }

    public static boolean isShownToday(int id) {
        return hasRecord(id);
    }

    public static boolean isOverLimit(int id) {
        return hasRecord(id);
    }

    public static boolean isLimitReached(int id) {
        return hasRecord(id);
    }

    public static boolean checkLimit(int id) {
        return hasRecord(id);
    }

    public static boolean isLimited(int id) {
        return hasRecord(id);
    }

    public static boolean isBlocked(int id) {
        return hasRecord(id);
    }

    public static boolean check(int id) {
        return hasRecord(id);
    }

    /** The phone permissions are asked for at most once a day. */
    public static boolean canRequestPermissions() {
        if (hasRecord(PERMISSION_REQUEST)) return false;
        record(PERMISSION_REQUEST);
        return true;
    }

    /** Stores today as the first start, once. */
    public static void markFirstStart() {
        if (SpHelper.INSTANCE.getString(KEY_FIRST_START, "").isEmpty()) {
            SpHelper.INSTANCE.putString(KEY_FIRST_START, getToday());
        }
    }

    /** Whole days since the first start (0 on that day). */
    public static int daysSinceFirstStart() {
        markFirstStart();
        SimpleDateFormat f = new SimpleDateFormat(FORMAT, Locale.US);
        try {
            long first = f.parse(SpHelper.INSTANCE.getString(KEY_FIRST_START, "")).getTime();
            long today = f.parse(getToday()).getTime();
            return (int) Math.round((today - first) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** True during the first n days since the first start. */
    public static boolean isWithinDays(int n) {
        return daysSinceFirstStart() < n;
    }

    public static boolean checkDays(int n) {
        return isWithinDays(n);
    }
}
