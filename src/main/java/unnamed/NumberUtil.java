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
}

