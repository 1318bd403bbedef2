package unnamed;

/**
 * Told when a countdown dialog ends. The dialog calls onResult; implementers override whichever
 * of the names they use, and the defaults hand the call on.
 */
public interface CountDownCallback {
    default void onResult(int code, String time) {
        onCountDown(code, time);
    }

    default void onCountDown(int seconds, String time) {
        onEmptyCallback(seconds, time);
    }

    default void onEmptyCallback(int code, String time) {
    }
}
