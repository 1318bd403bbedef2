/*
 * Reads today's date fresh from the system calendar on each call and formats a given date with the
 * pattern a DateFormatType carries.
 */
package unnamed;

import com.garrilix.ydyb.utils.DateFormatType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Today's date in parts (month 1..12), and a day formatted by a DateFormatType. */
public final class CalendarHelper {
    /**
     * Created eagerly; it holds no state, so one shared instance is enough.
     */
    private static final CalendarHelper INSTANCE = new CalendarHelper();

    private CalendarHelper() {
    }

    public static CalendarHelper getInstance() {
        return INSTANCE;
    }

    public int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getMonth() {
        // Calendar.MONTH counts from 0, so January reads 0 and is returned as 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String formatDate(int year, int month, int day, DateFormatType type) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the formatted date falls at midnight and not at the
        // current time.
        calendar.clear();
        // Month is taken as 1..12 and turned back into Calendar's 0-based month; out-of-range
        // values roll over, so month 13 of 2023 becomes January 2024.
        calendar.set(year, month - 1, day);
        return new SimpleDateFormat(type.pattern, Locale.US).format(calendar.getTime());
    }
}
