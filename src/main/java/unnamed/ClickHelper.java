package unnamed;

/** Counts the taps it is asked about; each call is one tap. */
public final class ClickHelper {
    private static int count;

    private ClickHelper() {
    }

    public static synchronized int getClickCount() {
        return ++count;
    }
}
