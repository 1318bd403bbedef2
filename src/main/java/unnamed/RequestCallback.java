package unnamed;

/**
 * Result of a request as a value and a result code.
 */
public interface RequestCallback<T> {
    void onRequestResult(T value, int code);
}
