package unnamed;

/**
 * Asks the backend to withdraw an amount (yuan) to the named account; it is recorded and taken
 * from the balance.
 */
public class WithdrawRequest {

    private final ResponseCallback<Object> callback;

    public WithdrawRequest(ResponseCallback<Object> callback) {
        this.callback = callback;
    }

    public void submit(String uid, String amount, String name) {
        ApiClient.post("withdraw/apply", ApiClient.params("uid", uid, "money", amount, "name", name), Object.class, callback);
    }
}
