package unnamed;

/**
 * Callback that receives the outcome of a load as a LoadResult of T.
 * Callers that implement onSuccess(data, code) / onFail(msg, code) get the same outcome.
 */
public interface DataCallback<T> {
    default void onResult(LoadResult<T> result) {
        if (result.isSuccess()) onSuccess(result.getData(), result.getCode());
        else onFail(result.getMessage(), result.getCode());
    }

    default void onSuccess(T data, int code) {
    }

    default void onFail(String msg, int code) {
    }
}
