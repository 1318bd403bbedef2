/*
 * An immutable result built only through success or failure: success keeps the data with a null
 * message, failure keeps a message with null data, and both keep the code. isSuccess therefore
 * decides which of getData and getMessage carries the outcome.
 */
package unnamed;

/**
 * The outcome of a load: the data and code, or the error message and code.
 */
public final class LoadResult<T> {
    private final boolean success;
    private final T data;
    private final String message;
    private final int code;

    private LoadResult(boolean success, T data, String message, int code) {
        this.success = success;
        this.data = data;
        this.message = message;
        this.code = code;
    }

    public static <T> LoadResult<T> success(T data, int code) {
        return new LoadResult<>(true, data, null, code);
    }

    public static <T> LoadResult<T> failure(String message, int code) {
        return new LoadResult<>(false, null, message, code);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
