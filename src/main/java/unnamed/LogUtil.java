/*
 * Forwards each call to android.util.Log at verbose, debug, info, warn or error while enabled is
 * true. The aliases debug, logDebug and log go to the debug level, info, logInfo and report go to
 * info, and error goes to error.
 */
package unnamed;

import android.util.Log;

/** Logcat with one switch; every name the code uses maps onto the five levels. */
public final class LogUtil {
    /**
     * Public and mutable: setting it to false anywhere silences every method from then on.
     */
    public static boolean enabled = true;

    private LogUtil() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void report(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
