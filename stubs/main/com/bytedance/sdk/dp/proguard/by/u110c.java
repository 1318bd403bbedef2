// Stand-in for a Pangle DP content-SDK internal (com.bytedance.sdk.dp, not served), under the
// names RemoteConfig uses: a named key-value store. The SDK keeps it in the app's preferences;
// without the SDK's context the stand-in keeps it in memory for the life of the process.
package com.bytedance.sdk.dp.proguard.by;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class u110c {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /** getString, or null. */
    public String ᄌ(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** putString */
    public void ಌ(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** getLong */
    public long ച(String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    /** putLong */
    public void Ȃ(String key, long value) {
        values.put(key, value);
    }

    /** getInt */
    public int ፆ(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** putInt */
    public void ๆ(String key, int value) {
        values.put(key, value);
    }
}
