package unnamed;

public final class NumberUtil {
    private NumberUtil() {
    }

    /** The int in s (surrounding blanks allowed), or def when s is null or not a number. */
    public static int parseInt(String s, int def) {
        if (s == null) return def;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A number or numeric text as an int, 0 when it is neither. */
    public static int toInt(Object value) {
        return value == null ? 0 : parseInt(String.valueOf(value), 0);
    }

    /** The same for a value that is already a number (BannerAdView's reward gold). */
    public static int toInt(int value) {
        return value;
    }
}
