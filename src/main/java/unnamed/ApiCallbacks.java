package unnamed;

/**
 * Callback forms of the backend requests.
 */
public final class ApiCallbacks {

    private ApiCallbacks() {
    }

    /** A result with its request code and the backend's message. */
    public interface ResultCallback {
        void onResultSuccess(Object data, int requestCode, String msg);

        void onResultError(boolean success, int requestCode, String msg);
    }
}
