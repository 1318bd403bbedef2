package unnamed;

import com.garrilix.common.bean.AppConfigBean;

/**
 * Loads the app config (switches, home tabs and the user's data) from the backend and keeps it in
 * AppConfig before the callback hears of it.
 */
public class ConfigLoader {

    private final ResultCallback<AppConfigBean> callback;

    public ConfigLoader(ResultCallback<AppConfigBean> callback) {
        this.callback = callback;
    }

    public void load(String uid) {
        ApiClient.post("app/config", ApiClient.params("uid", uid), AppConfigBean.class, new ApiClient.Callback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean config, int code) {
                if (config != null) AppConfig.setConfig(config);
                callback.onSuccess(config, code);
            }

            @Override
            public void onError(String msg, int code) {
                callback.onError(msg, code);
            }
        });
    }
}
