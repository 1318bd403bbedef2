// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The mediation config: the stand-in reads it from gromore_settings.properties on the class path
 * (what the GroMore console would send), off the main thread, and then calls the registered
 * GMSettingConfigCallbacks on the main looper.
 */
public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";
    private static final String SETTINGS = "/gromore_settings.properties";
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    private static volatile Properties settings;
    private static boolean fetching;
    /** Set on the main looper once the callbacks have been told. */
    private static volatile boolean announced;

    public static boolean configLoadSuccess() {
        if (!announced) {
            fetchConfig();
        }
        return announced;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
        if (announced) {
            MAIN.post(callback::configLoad);
        } else {
            fetchConfig();
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /** Stand-in only: the loaded settings, or null before the config has arrived. */
    public static Properties settings() {
        return settings;
    }

    private static synchronized void fetchConfig() {
        if (fetching || announced) {
            return;
        }
        fetching = true;
        new Thread(() -> {
            Properties read = new Properties();
            try (InputStream in = GMMediationAdSdk.class.getResourceAsStream(SETTINGS)) {
                read.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                Log.e(TAG, "config " + SETTINGS + " not read", e);
                read = null;
            }
            synchronized (GMMediationAdSdk.class) {
                settings = read;
                fetching = false;
            }
            if (read != null) {
                MAIN.post(GMMediationAdSdk::announce);
            }
        }, "gromore-config").start();
    }

    private static void announce() {
        if (announced) {
            return;
        }
        announced = true;
        List<GMSettingConfigCallback> toCall;
        synchronized (callbacks) {
            toCall = new ArrayList<>(callbacks);
        }
        for (GMSettingConfigCallback callback : toCall) {
            callback.configLoad();
        }
    }
}
