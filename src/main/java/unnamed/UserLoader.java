package unnamed;

import com.garrilix.common.bean.walk.UserInfo;

/**
 * Device login: the backend finds or creates the device's user, which is kept in UserManager before
 * the callback hears of it.
 */
public class UserLoader {

    private final ResultCallback<UserInfo> callback;

    public UserLoader(ResultCallback<UserInfo> callback) {
        this.callback = callback;
    }

    public void login(String deviceId) {
        ApiClient.post("user/login", ApiClient.params("device_id", deviceId), UserInfo.class, new ApiClient.Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user, int code) {
                if (user != null) {
                    UserManager.getInstance().login(user.getUserId(), null, user.getNickName(), user.getUserIconUrl());
                }
                callback.onSuccess(user, code);
            }

            @Override
            public void onError(String msg, int code) {
                callback.onError(msg, code);
            }
        });
    }
}
