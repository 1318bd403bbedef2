package unnamed;

import com.bytedance.sdk.dp.proguard.by.u110c;

/**
 * The content SDK's key-value stores: the default one for user choices and the one that caches
 * the remote config. Each is created once, so every RemoteConfig sees what another stored.
 */
class StoreProvider {
    private static final u110c DEFAULT_STORE = new u110c();
    private static final u110c CONFIG_STORE = new u110c();

    static u110c getDefaultStore() {
        return DEFAULT_STORE;
    }

    static u110c getConfigStore() {
        return CONFIG_STORE;
    }
}
