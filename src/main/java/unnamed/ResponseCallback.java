package unnamed;

/**
 * Result of a backend request: onSuccess(data, code) or onError(msg, code), on the main looper.
 */
public interface ResponseCallback<T> extends ApiClient.Callback<T> {
}
