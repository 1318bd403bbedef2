package unnamed;

import android.app.Activity;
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
 * check data for the current WiFi from the backend, starts a check when asked, turns the checked
 * items into the result (the number of unsafe items, 0 = safe) and hands a repair on to the page
 * as the end of a reward video.
 */
public class VideoHelper implements StartListener, CheckListener {
    private final RewardCallback callback;
    private final Activity activity;
    private final WifiDetectView detectView;
    private boolean safeDataLoaded;

    public VideoHelper(Activity activity, RewardCallback callback, boolean hideBack, boolean isWiFiGuide) {
        this.activity = activity;
        this.callback = callback;
        this.detectView = new WifiDetectView(activity, this, this, hideBack, isWiFiGuide);
    }

    public void onCreate(Bundle savedInstanceState) {
        detectView.onCreateView(savedInstanceState);
        loadSafeData();
    }

    public View getView() {
        return detectView.getRootView();
    }

    /** A page shown again retries the check data if it could not be loaded before. */
    public void onVisible() {
        if (!safeDataLoaded) {
            loadSafeData();
        }
    }

    public void onDestroy() {
        detectView.release();
    }

    public void onRewardGranted() {
        ToastUtil.show("WiFi优化完成");
    }

    private void loadSafeData() {
        String ssid = NetworkUtils.getSsid(activity);
        ApiClient.post("wifi/safe", ApiClient.params("uid", UserManager.getInstance().getUserId(),
                        "ssid", ssid == null ? "" : AccessPoint.formatSsid(ssid)),
                new TypeToken<List<WiFiSafeBean.SafeDataBean>>() {
                }.getType(), new ApiClient.Callback<List<WiFiSafeBean.SafeDataBean>>() {
                    @Override
                    public void onSuccess(List<WiFiSafeBean.SafeDataBean> data, int code) {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        safeDataLoaded = data != null;
                        detectView.setSafeData(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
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
