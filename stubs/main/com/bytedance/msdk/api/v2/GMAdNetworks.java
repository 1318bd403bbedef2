// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in only (no SDK API): routes a load through the networks of the settings, in their order.
 * For each network the settings name an init class (a GMCustomAdapterConfiguration, created once
 * and initialised before its first load) and, per ad type, an adapter class; both are created by
 * class name. A network without an adapter for the type, or whose adapter fails, passes the load
 * on to the next one.
 */
public final class GMAdNetworks {
    public interface Result {
        /** ads: what the adapter handed to callLoadSuccess (the native ads), or null. */
        void onLoaded(GMCustomBaseAdapter adapter, Object ads, GMAdEcpmInfo info, List<String> loadInfo);

        void onFailed(AdError error, List<String> loadInfo);
    }

    private static final Map<String, GMCustomAdapterConfiguration> inits = new HashMap<>();

    private GMAdNetworks() {
    }

    public static void load(Context context, String type, GMAdSlotBase slot, Result result) {
        Properties settings = GMMediationAdSdk.settings();
        List<String> loadInfo = new ArrayList<>();
        if (settings == null) {
            GMMediationAdSdk.MAIN.post(() -> result.onFailed(new AdError(-1, "config not loaded"), loadInfo));
            return;
        }
        String[] networks = settings.getProperty("networks", "").split(",");
        next(context, settings, networks, 0, type, slot, result, loadInfo);
    }

    private static void next(Context context, Properties s, String[] networks, int index, String type,
                             GMAdSlotBase slot, Result result, List<String> loadInfo) {
        if (index >= networks.length) {
            result.onFailed(new AdError(-2, "no network filled " + type), loadInfo);
            return;
        }
        String net = networks[index].trim();
        String adapterClass = s.getProperty(net + "." + type);
        Runnable skip = () -> next(context, s, networks, index + 1, type, slot, result, loadInfo);
        if (adapterClass == null) {
            skip.run();
            return;
        }
        initNetwork(context, s, net, () -> {
            GMCustomBaseAdapter adapter;
            try {
                adapter = (GMCustomBaseAdapter) Class.forName(adapterClass).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                loadInfo.add(net + ": " + e);
                skip.run();
                return;
            }
            String slotId = s.getProperty(net + ".slotId", "");
            adapter.setEventListener((what, arg) -> {
                if (what == GMCustomEvents.LOADED) {
                    loadInfo.add(net + ": loaded");
                    GMAdEcpmInfo info = new GMAdEcpmInfo(net, s.getProperty(net + ".name"),
                            Integer.parseInt(s.getProperty(net + ".platformId", "0")), slotId,
                            String.valueOf(adapter.getLoadEcpm()), UUID.randomUUID().toString(), adapter.getBiddingType());
                    result.onLoaded(adapter, arg, info, loadInfo);
                } else if (what == GMCustomEvents.LOAD_FAIL) {
                    GMCustomAdError error = (GMCustomAdError) arg;
                    loadInfo.add(net + ": " + error.getCode() + " " + error.getMessage());
                    skip.run();
                }
            });
            adapter.startLoad(context, slot, new GMCustomServiceConfig(slotId, 0, slot.getAdStyleType()));
        }, skip);
    }

    private static void initNetwork(Context context, Properties s, String net, Runnable ready, Runnable skip) {
        String initClass = s.getProperty(net + ".init");
        if (initClass == null) {
            ready.run();
            return;
        }
        GMCustomAdapterConfiguration config = inits.get(net);
        if (config == null) {
            try {
                config = (GMCustomAdapterConfiguration) Class.forName(initClass).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                skip.run();
                return;
            }
            inits.put(net, config);
            config.whenInitialised(ready);
            config.initializeADN(context.getApplicationContext(), new GMCustomInitConfig(s.getProperty(net + ".appId", "")),
                    new HashMap<>());
        } else {
            config.whenInitialised(ready);
        }
    }
}
