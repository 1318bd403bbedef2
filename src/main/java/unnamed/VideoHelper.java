package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.WiFiSafeBean;
import com.garrilix.walk.utils.AccessPoint;
import com.garrilix.ydyb.utils.NetworkUtils;
import com.garrilix.ydyb.view.WifiDetectView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Builds the WiFi check screen (WifiDetectView) for a page and runs its checks: it fetches the
 * check data of the connected WiFi from the backend, when the page is made, when the connection
 * changes and when a check starts on another network than the data's, starts a check when asked,
 * turns the checked items into the result (the number of unsafe items, 0 = safe) and hands a
 * repair on to the page as the end of a reward video.
 */
public class VideoHelper implements StartListener, CheckListener {
    private final RewardCallback callback;
    private final Activity activity;
    private final WifiDetectView detectView;
    /** The network whose check data the view holds, and the one asked for last (null: none). */
    private String dataSsid, askedSsid;
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadSafeData(null);
        }
    };

    public VideoHelper(Activity activity, RewardCallback callback, boolean hideBack, boolean isWiFiGuide) {
        this.activity = activity;
        this.callback = callback;
        this.detectView = new WifiDetectView(activity, this, this, hideBack, isWiFiGuide) {
            /** Every check (start, re-check, repair, automatic start) runs on the connected network's data. */
            @Override
            public void retryCheck() {
                if (currentSsid().equals(dataSsid)) {
                    super.retryCheck();
                } else {
                    loadSafeData(super::retryCheck);
                }
            }
        };
    }

    public void onCreate(Bundle savedInstanceState) {
        detectView.onCreateView(savedInstanceState);
        loadSafeData(null);
        activity.registerReceiver(networkReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public View getView() {
        return detectView.getRootView();
    }

    /** A page shown again fetches the check data if it is not that of the connected network. */
    public void onVisible() {
        loadSafeData(null);
    }

    public void onDestroy() {
        activity.unregisterReceiver(networkReceiver);
        detectView.release();
    }

    public void onRewardGranted() {
        ToastUtil.show("WiFi优化完成");
    }

    private String currentSsid() {
        String ssid = NetworkUtils.getSsid(activity);
        return ssid == null ? "" : AccessPoint.formatSsid(ssid);
    }

    /**
     * Fetches the connected network's check data and hands it to the view, which shows the
     * network's name; then runs check. With no check to run, data held or asked for is not fetched
     * again. Without WiFi nothing is fetched.
     */
    private void loadSafeData(Runnable check) {
        final String ssid = currentSsid();
        if (!NetworkUtils.isWifiConnected(activity) || check == null && (ssid.equals(dataSsid) || ssid.equals(askedSsid))) {
            return;
        }
        askedSsid = ssid;
        ApiClient.post("wifi/safe", ApiClient.params("uid", UserManager.getInstance().getUserId(), "ssid", ssid),
                new TypeToken<List<WiFiSafeBean.SafeDataBean>>() {
                }.getType(), new ApiClient.Callback<List<WiFiSafeBean.SafeDataBean>>() {
                    @Override
                    public void onSuccess(List<WiFiSafeBean.SafeDataBean> data, int code) {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        if (data == null) {
                            onError("no check data", code);
                            return;
                        }
                        if (!ssid.equals(askedSsid)) {
                            if (check != null) {
                                detectView.retryCheck();
                            }
                            return;
                        }
                        dataSsid = ssid;
                        detectView.setSafeData(data);
                        if (check != null) {
                            check.run();
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (ssid.equals(askedSsid)) askedSsid = null;
                        LogUtil.e("VideoHelper", msg);
                    }
                });
    }

    /**
     * The result shows once the slowest item has loaded (its loadTime, in seconds), after the
     * check's progress has ended.
     */
    @Override
    public void onItemsLoaded(List<WiFiSafeBean.SafeListBean> items) {
        int unsafe = 0;
        int loadTime = 0;
        for (WiFiSafeBean.SafeListBean item : items) {
            loadTime = Math.max(loadTime, item.getLoadTime());
            if (!item.isStatus()) {
                unsafe++;
            }
        }
        final int result = unsafe;
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    detectView.onLoadSuccess(result);
                }
            }
        }, loadTime * 1000L);
    }

    @Override
    public void onStartCheck() {
        detectView.retryCheck();
    }

    @Override
    public void onCheck(boolean rewarded) {
        callback.onRewardResult(rewarded);
    }
}
