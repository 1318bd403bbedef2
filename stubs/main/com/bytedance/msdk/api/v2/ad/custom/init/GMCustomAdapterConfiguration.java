// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A custom network's init class; the loads for that network wait for its callInitSuccess. */
public abstract class GMCustomAdapterConfiguration {
    private volatile boolean initialised;
    private final List<Runnable> waiting = new ArrayList<>();

    public abstract String getNetworkSdkVersion();

    public abstract String getAdapterSdkVersion();

    public abstract void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> extra);

    public void callInitSuccess() {
        initialised = true;
        GMCustomEvents.MAIN.post(() -> {
            List<Runnable> now = new ArrayList<>(waiting);
            waiting.clear();
            for (Runnable r : now) {
                r.run();
            }
        });
    }

    /** Stand-in only: runs r on the main looper once this network has reported its init. */
    public void whenInitialised(Runnable r) {
        if (initialised) {
            GMCustomEvents.MAIN.post(r);
        } else {
            waiting.add(r);
        }
    }
}
