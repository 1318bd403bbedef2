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

    public static int toInt(String s) {
        return parseInt(s, 0);
    }

    /** The same for a value that is already a number (BannerAdView's reward gold). */
    public static int toInt(int value) {
        return value;
    }
}
