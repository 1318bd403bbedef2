/*
 * Requests one page of income records and wraps either outcome in a LoadResult for a single
 * callback.
 */
package unnamed;

import com.garrilix.common.bean.walk.CountInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One page (20, newest first) of the account's income records, handed on as a LoadResult.
 */
public class DataRequest {

    /**
     * Receives both success and failure through onResult.
     */
    private final DataCallback<List<CountInfo>> callback;

    public DataRequest(DataCallback<List<CountInfo>> callback) {
        this.callback = callback;
    }

    /**
     * accountId is sent as "uid" and page is passed on as text, with no range check here.
     */
    public void execute(String accountId, String page) {
        ApiClient.post("income/records", ApiClient.params("uid", accountId, "page", page),
                new TypeToken<List<CountInfo>>() {}.getType(), new ApiClient.Callback<List<CountInfo>>() {
                    @Override
                    public void onSuccess(List<CountInfo> data, int code) {
                        // The list and code are passed as received; an empty page is not treated
                        // as an error.
                        callback.onResult(LoadResult.success(data, code));
                    }

                    @Override
                    public void onError(String msg, int code) {
                        callback.onResult(LoadResult.failure(msg, code));
                    }
                });
    }
}
