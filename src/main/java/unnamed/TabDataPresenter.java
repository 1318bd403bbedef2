/*
 * Posts the uid to app/tabs and hands the parsed TabConfigList or the error message, with its
 * code, to the given ResultCallback without change.
 */
package unnamed;

import com.garrilix.common.bean.walk.TabConfigList;

/**
 * Loads the home tab list of a user from the backend.
 */
public class TabDataPresenter {

    private final ResultCallback<TabConfigList> callback;

    public TabDataPresenter(ResultCallback<TabConfigList> callback) {
        this.callback = callback;
    }

    public void load(String uid) {
        ApiClient.post("app/tabs", ApiClient.params("uid", uid), TabConfigList.class, new ApiClient.Callback<TabConfigList>() {
            @Override
            public void onSuccess(TabConfigList data, int code) {
                callback.onSuccess(data, code);
            }

            @Override
            public void onError(String msg, int code) {
                // A caller implementing only onFail(code, msg) gets the same message through
                // ResultCallback's default.
                callback.onError(msg, code);
            }
        });
    }
}
