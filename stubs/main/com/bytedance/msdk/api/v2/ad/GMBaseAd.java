// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMAdNetworks;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in only: what the full-screen ad types share. A load goes through the networks of the
 * settings (GMAdNetworks); the adapter that filled it shows the ad once, and its events reach the
 * subclass's listener on the main looper.
 */
public abstract class GMBaseAd {
    protected final Context context;
    protected final String adUnitId;
    private GMCustomBaseAdapter adapter;
    private GMAdEcpmInfo ecpmInfo;
    private List<String> loadInfo = new ArrayList<>();
    private boolean shown;
    private boolean destroyed;

    protected GMBaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    protected void load(String type, GMAdSlotBase slot, Runnable loaded, Consumer<AdError> failed) {
        GMAdNetworks.load(context, type, slot, new GMAdNetworks.Result() {
            @Override
            public void onLoaded(GMCustomBaseAdapter filled, Object ads, GMAdEcpmInfo info, List<String> tries) {
                loadInfo = tries;
                if (destroyed) {
                    filled.onDestroy();
                    return;
                }
                adapter = filled;
                ecpmInfo = info;
                adapter.setEventListener(null);
                loaded.run();
            }

            @Override
            public void onFailed(AdError error, List<String> tries) {
                loadInfo = tries;
                failed.accept(error);
            }
        });
    }

    protected void show(Activity activity) {
        show(filled -> filled.startShow(activity));
    }

    /** Shows the loaded ad once through start (the splash hands the adapter its container). */
    protected void show(Consumer<GMCustomBaseAdapter> start) {
        if (adapter == null || shown || destroyed) {
            GMCustomEvents.MAIN.post(() -> onAdEvent(GMCustomEvents.SHOW_FAIL, new AdError(-3, "no loaded ad to show")));
            return;
        }
        shown = true;
        adapter.setEventListener(this::onAdEvent);
        start.accept(adapter);
    }

    /** Maps an adapter event (GMCustomEvents) to the subclass's listener. */
    protected abstract void onAdEvent(int what, Object arg);

    public boolean isReady() {
        return adapter != null && !shown && !destroyed
                && adapter.isReadyStatus() == GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return ecpmInfo == null ? new ArrayList<>() : Collections.singletonList(ecpmInfo);
    }

    public List<String> getAdLoadInfoList() {
        return loadInfo;
    }

    /** The eCPM info of the ad on screen: null before show. */
    public GMAdEcpmInfo getShowEcpm() {
        return shown ? ecpmInfo : null;
    }

    public int getAdNetworkPlatformId() {
        return ecpmInfo == null ? 0 : ecpmInfo.getAdNetworkPlatformId();
    }

    public String getAdNetworkRitId() {
        return ecpmInfo == null ? null : ecpmInfo.getAdNetworkRitId();
    }

    public String getPreEcpm() {
        return ecpmInfo == null ? null : ecpmInfo.getPreEcpm();
    }

    public void destroy() {
        destroyed = true;
        if (adapter != null) {
            adapter.onDestroy();
        }
    }
}
