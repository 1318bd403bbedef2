package unnamed;

/**
 * The answer of a server request: onSuccess(data, code) or onError(message, code). Callers that
 * implement the other form, onSuccess(code, text) / onFail(code, message), get the same answer.
 */
public interface ResultCallback<T> {
    default void onSuccess(T data, int code) {
        onSuccess(code, data == null ? null : String.valueOf(data));
    }

    default void onError(String msg, int code) {
        onFail(code, msg);
    }

    default void onSuccess(int code, String data) {
    }

    default void onFail(int code, String msg) {
    }
}
