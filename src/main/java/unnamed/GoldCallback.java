package unnamed;

/** Result of a gold request: onSuccess with the server's code, or onFail. */
public interface GoldCallback<T> {
    void onFail(String msg, int code);

    void onSuccess(T data, int code);
}
