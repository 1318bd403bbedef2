package unnamed;

/**
 * Result of the red-pack rain's request (RedPackLoader): onSuccess(data, code) or onError(msg, code),
 * on the main looper.
 */
public interface RedPackCallback<T> extends ApiClient.Callback<T> {
}
