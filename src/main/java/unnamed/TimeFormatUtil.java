package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeFormatUtil {
    private TimeFormatUtil() {
    }

    /** A duration in milliseconds in the pattern, e.g. 65000 and "mm:ss" -> "01:05". */
    public static String format(long durationMs, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(Math.max(0, durationMs)));
    }

    /** A point in time (epoch milliseconds) in the pattern, in local time. */
    public static String formatTime(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMs));
    }
}
