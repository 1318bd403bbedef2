/*
 * Each execute call posts one records request, passing page through as text, and the body, parsed
 * as a list of CzjlInfo, goes to the callback given at construction.
 */
package unnamed;

import com.garrilix.common.bean.walk.CzjlInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One page (20, newest first) of the user's withdrawal records.
 */
public class WithdrawRecordRequest {

    /**
     * Shared by every execute call, so one callback receives the result for each page requested.
     */
    private final ResponseCallback<List<CzjlInfo>> callback;

    public WithdrawRecordRequest(ResponseCallback<List<CzjlInfo>> callback) {
        this.callback = callback;
    }

    public void execute(String uid, String page) {
        ApiClient.post("withdraw/records", ApiClient.params("uid", uid, "page", page),
                new TypeToken<List<CzjlInfo>>() {}.getType(), callback);
    }
}
