package unnamed;

import com.garrilix.common.bean.AppConfigBean;

/**
 * The server's app config, held for the whole app. The code reads it under five names; all of
 * them are the one bean given to {@link #setConfig(AppConfigBean)}.
 */
public final class AppConfig {
    public static AppConfigBean instance;
    public static AppConfigBean INSTANCE;
    public static AppConfigBean config;
    public static AppConfigBean configBean;
    public static AppConfigBean appConfigBean;

    private AppConfig() {
    }

    public static void setConfig(AppConfigBean bean) {
        instance = bean;
        INSTANCE = bean;
        config = bean;
        configBean = bean;
        appConfigBean = bean;
    }
}
