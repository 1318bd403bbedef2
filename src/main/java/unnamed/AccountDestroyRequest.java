package unnamed;

/**
 * Deletes the user's account on the backend: gold and records go. The answer's data is the
 * backend's message.
 */
public class AccountDestroyRequest {

    private final ResultCallback<String> callback;

    public AccountDestroyRequest(ResultCallback<String> callback) {
        this.callback = callback;
    }

    public void execute(String uid) {
        ApiClient.post("user/destroy", ApiClient.params("uid", uid), String.class, new ApiClient.Callback<String>() {
            @Override
            public void onSuccess(String data, int code) {
                callback.onSuccess(data, code);
            }

            @Override
            public void onError(String msg, int code) {
                callback.onError(msg, code);
            }
        });
    }
}
