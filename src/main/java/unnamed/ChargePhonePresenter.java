/*
 * Fetches the charging page's data for the signed-in user and hands it to a ResultCallback, tagged
 * REQUEST_LOAD so the caller can tell this request apart.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.bean.yd.ChargePhoneResultBean;

/** The charging page's links (ChargePhoneResultBean), from the backend. */
public class ChargePhonePresenter {
    public static final int REQUEST_LOAD = 1;
    /**
     * The Context given to the constructor is not kept; only this callback is.
     */
    private final ApiCallbacks.ResultCallback callback;

    public ChargePhonePresenter(Context context, ApiCallbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public void load() {
        ApiClient.post("charge/info", ApiClient.params("uid", UserManager.getInstance().getUserId()),
                ChargePhoneResultBean.class, new ApiClient.Callback<ChargePhoneResultBean>() {
                    @Override
                    public void onSuccess(ChargePhoneResultBean data, int code) {
                        // Success carries an empty message.
                        callback.onResultSuccess(data, REQUEST_LOAD, "");
                    }

                    @Override
                    public void onError(String msg, int code) {
                        // Failure always passes false and REQUEST_LOAD with the backend's message;
                        // the server's error code is dropped.
                        callback.onResultError(false, REQUEST_LOAD, msg);
                    }
                });
    }
}
