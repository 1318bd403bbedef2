/*
 * Asks the backend for the charging voice list of a user and hands the result to a two-method
 * callback of its own.
 */
package unnamed;

import com.garrilix.common.bean.walk.BatteryChargingVoiceBean;

/** The charging prompt sounds, from the backend. */
public class DataRepository {

    /**
     * onFailure's first argument is always false when called from this class.
     */
    public interface RequestCallback<T> {
        void onSuccess(T data, int code, String msg);

        void onFailure(boolean success, int code, String msg);
    }

    public void getChargingVoiceList(String uid, RequestCallback<BatteryChargingVoiceBean.Result> callback) {
        ApiClient.post("voice/list", ApiClient.params("uid", uid), BatteryChargingVoiceBean.Result.class,
                new ApiClient.Callback<BatteryChargingVoiceBean.Result>() {
                    @Override
                    public void onSuccess(BatteryChargingVoiceBean.Result data, int code) {
                        // No message comes with success, so an empty string is passed.
                        callback.onSuccess(data, code, "");
                    }

                    @Override
                    public void onError(String msg, int code) {
                        // The backend's code and message are passed through unchanged.
                        callback.onFailure(false, code, msg);
                    }
                });
    }
}
