package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.event.IntEvent;
import com.garrilix.walk.dialog.RewardTipsDialogFragment;
import com.garrilix.walk.home.activity.SplashActivity;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.fragment.DetectToolFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import unnamed.SpHelper;

/**
 * The tool edition's WiFi tab checks an open network: risk, the reward video of the repair, and
 * safe after the repair; each check is of the network connected at the time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class WifiCheckTest {
    private final List<Integer> finishedAds = new ArrayList<>();

    @Before
    public void setUp() {
        BackendServer server = BackendServer.start();
        synchronized (server.state) {
            server.state.config.put("tool_switch", 1);
            server.state.config.put("reward_gold_ad_switch", 0);
            server.state.tool.openNetworks.add("Cafe");
        }
        // Past the first five days, the video comes after the tips dialog.
        SpHelper.INSTANCE.putString("KEY_FIRST_START_DATE", "2020-01-01");
        connect("Cafe");
        EventBus.getDefault().register(this);
    }

    /** Connects the phone to the WiFi network; returns the connection as the system reports it. */
    private static NetworkInfo connect(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        return network;
    }

    private static MainActivity openWifiTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity home = ToolTestSupport.openNext(splash, MainActivity.class);
        home.findViewById(R.id.tabWifi).performClick();
        run(() -> home.findViewById(R.id.startLay) != null && home.findViewById(R.id.startLay).getVisibility() == View.VISIBLE);
        return home;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAdFinished(IntEvent event) {
        finishedAds.add(event.getValue());
    }

    @Test
    public void openNetworkIsRiskyUntilRepaired() {
        // The cold start opens the tool edition's home, whose WiFi tab holds the check.
        MainActivity home = openWifiTab();
        assertEquals("当前连接WiFi网络：Cafe", text(home, R.id.currentNetTv));

        home.findViewById(R.id.startCheckTv).performClick();
        run(() -> "有风险".equals(text(home, R.id.checkProgressTv)));
        assertEquals("当前WiFi存在安全风险", text(home, R.id.checkTv));

        // The repair's tips dialog leads to the full-screen video, which ends with IntEvent.CODE.
        run(() -> tipsDialog(home) != null);
        tipsDialog(home).getView().findViewById(com.garrilix.walk.R.id.confirmTv).performClick();
        run(() -> finishedAds.contains(IntEvent.CODE));

        // The repair button clicks itself after its countdown; the re-check finds the network safe.
        run(() -> "网络安全".equals(text(home, R.id.checkProgressTv)));
        assertEquals("WiFi优化完成，网络安全", text(home, R.id.checkTv));
        assertEquals("重新优化", text(home, R.id.checkResultTv));
    }

    @Test
    public void checkFollowsTheConnectedNetwork() {
        connect("Home");
        MainActivity home = openWifiTab();
        assertEquals("当前连接WiFi网络：Home", text(home, R.id.currentNetTv));
        home.findViewById(R.id.startCheckTv).performClick();
        run(() -> "网络安全".equals(text(home, R.id.checkProgressTv)));

        // Joining the open network checks it on its own data, under its own name.
        home.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connect("Cafe")));
        run(() -> "有风险".equals(text(home, R.id.checkProgressTv)));
        assertEquals("当前连接WiFi网络：Cafe", text(home, R.id.currentNetTv));
    }

    private static RewardTipsDialogFragment tipsDialog(MainActivity home) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof DetectToolFragment) {
                Fragment dialog = page.getChildFragmentManager().findFragmentByTag("showTipsDialog");
                if (dialog != null && dialog.getView() != null) return (RewardTipsDialogFragment) dialog;
            }
        }
        return null;
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Lets time pass on the main looper until the condition holds (backend answers arrive on it). */
    private static void run(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
