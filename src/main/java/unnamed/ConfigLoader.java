package unnamed;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.bean.walk.TabConfigEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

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
                if (config != null) {
                    // The home screen shows the tabs of the config before: it reloads them when they changed.
                    boolean tabsChanged = AppConfig.instance != null && !tabIds(AppConfig.instance).equals(tabIds(config));
                    AppConfig.setConfig(config);
                    if (tabsChanged) EventBus.getDefault().post(new TabConfigEvent());
                }
                callback.onSuccess(config, code);
            }

            @Override
            public void onError(String msg, int code) {
                callback.onError(msg, code);
            }
        });
    }

    private static List<Integer> tabIds(AppConfigBean config) {
        List<Integer> ids = new ArrayList<>();
        if (config.getTab_list() != null) {
            for (TabBean tab : config.getTab_list()) ids.add(tab == null ? null : tab.getId());
        }
        return ids;
    }
}
