/*
 * Posts the uid to red/new_user and relays the parsed RedPacketBean or the error, with its code,
 * unchanged to the ResultCallback given at construction.
 */
package unnamed;

import com.garrilix.common.bean.walk.RedPacketBean;

/** Asks the backend for the new user's extra red packet (after the new-user reward video). */
public class RedPacketPresenter {
    private final ResultCallback<RedPacketBean> callback;

    public RedPacketPresenter(ResultCallback<RedPacketBean> callback) {
        this.callback = callback;
    }

    public void requestRedPacket(String uid) {
        ApiClient.post("red/new_user", ApiClient.params("uid", uid), RedPacketBean.class, new ApiClient.Callback<RedPacketBean>() {
            @Override
            public void onSuccess(RedPacketBean data, int code) {
                // Callers implementing only onSuccess(code, text) get String.valueOf(data) here,
                // or null text for no data.
                callback.onSuccess(data, code);
            }

            @Override
            public void onError(String msg, int code) {
                callback.onError(msg, code);
            }
        });
    }
}
