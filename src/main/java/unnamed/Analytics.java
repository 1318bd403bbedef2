package unnamed;

import android.content.Context;

/**
 * Event counting. The analytics service itself is not part of this build, so each event is
 * written to the log under the tag "Analytics".
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String event) {
        onEvent(context, event, null);
    }

    public void onEvent(Context context, String event, String value) {
        LogUtil.i("Analytics", value == null ? event : event + " = " + value);
    }

    public void recordEvent(Context context, String event) {
        onEvent(context, event, null);
    }

    public void report(Context context, String event) {
        onEvent(context, event, null);
    }

    public void reportEvent(Context context, String event) {
        onEvent(context, event, null);
    }
}
