/*
 * Follows the main tab's boost button from a cold start. With usage access not granted, confirming
 * DialogAskPermission starts the usage-access settings and then SettingGuideActivity over them.
 * Once access is granted and the settings result comes back, PhoneBoostActivity opens and stops
 * the recently used app. The test seeds a single usage record, flips the access mode through the
 * AppOpsManager shadow between the two steps, and hands back the settings result itself, since
 * nothing returns from the started settings under Robolectric.
 */
package com.garrilix.walk.home;

import static com.garrilix.walk.TabsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.DialogAskPermission;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.SplashActivity;
import com.garrilix.walk.home.fragment.BatteryChangeFragment;
import com.garrilix.ydyb.activity.PhoneBoostActivity;
import com.garrilix.ydyb.activity.SettingGuideActivity;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import server.BackendServer;

/** The main tab's 一键加速 after the cold start: the usage-access guide, then the boost page. */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpTest {
    private ActivityController<HomeActivity> controller;

    @After
    public void closeHome() {
        // controller stays null if the test failed before home was built.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void speedUpAsksForUsageAccessThenStopsRecentApps() {
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // A random device id, so this run does not share a device with another test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "boost-" + UUID.randomUUID());
        // Usage access starts as the system leaves it: not granted.
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // One daily record for a single package, last used now; its time range spans all of time,
        // so any query window includes it.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.game")
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(System.currentTimeMillis()).build());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        await("the splash opens home", () -> next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        controller = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        HomeActivity home = controller.get();
        BatteryChangeFragment main = (BatteryChangeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BatteryChangeFragment).findFirst().get();

        // Drops activities started during the cold start, so the next two reads are the settings
        // and the guide.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.boostBtn).performClick();
        // Runs the posted fragment commit, so the dialog can be found by its tag.
        ShadowLooper.idleMainLooper();
        // The dialog lives in the main tab's child manager, tagged with its class name.
        DialogFragment ask = (DialogFragment) main.getChildFragmentManager().findFragmentByTag(DialogAskPermission.class.getName());
        ask.getDialog().findViewById(R.id.okTv).performClick();
        // The guide opens over the settings, which were opened first (the shadow hands back the latest first).
        Intent guideIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", settings.getAction());
        Activity guide = Robolectric.buildActivity(SettingGuideActivity.class, guideIntent).setup().get();
        // The guide text names the 允许访问使用记录 switch the user has to turn on.
        assertTrue(((TextView) guide.findViewById(com.garrilix.ydyb.R.id.guideTv)).getText().toString().contains("允许访问使用记录"));
        guide.findViewById(com.garrilix.ydyb.R.id.knowTv).performClick();
        // The guide's button finishes it, leaving the settings on top.
        assertTrue(guide.isFinishing());

        // Access granted in the settings; back from them, the boost page opens.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The result carries no data; the boost page opens because access is rechecked and is now
        // allowed.
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent boostIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(PhoneBoostActivity.class.getName(), boostIntent.getComponent().getClassName());
        Activity boost = Robolectric.buildActivity(PhoneBoostActivity.class, boostIntent).setup().get();
        // The ActivityManager shadow records the package last passed to killBackgroundProcesses,
        // which must be the seeded one.
        assertEquals("com.example.game", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        // The count of 1 matches the single usage record seeded above.
        assertEquals("已为您加速1个应用，它们的后台进程已停止", ((TextView) boost.findViewById(com.garrilix.ydyb.R.id.boostResultTv)).getText().toString());
        assertEquals("com.example.game", ((TextView) boost.findViewById(com.garrilix.ydyb.R.id.boostAppsTv)).getText().toString());
    }
}
