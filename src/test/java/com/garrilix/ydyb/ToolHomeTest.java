/*
 * Exercises the tool home screen against a battery faked through the BatteryManager shadow. The
 * first test reads the battery-time text while the phone is not charging and opens the status page
 * from the task list. It then sends power-connected and battery-changed broadcasts and polls the
 * BackendServer's state until today is recorded as a charge day for the signed-in user. The
 * rotation test recreates MainActivity and counts the restored fragments per tab page, checking
 * that exactly one is visible. The main looper is idled after each step, so posted UI updates run
 * before any text is read.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrilix.common.app.AppApplication;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.fragment.BatteryChargingVideoHotFragment;
import com.garrilix.ydyb.fragment.BatteryChargingVideoTypeFragment;
import com.garrilix.ydyb.fragment.BatteryChargingVoiceFragment;
import com.garrilix.ydyb.fragment.ChargePhoneFragment;
import com.garrilix.ydyb.fragment.DetectToolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import server.BackendServer;

/** The tool home shows the device's battery; plugging in a charger records today's charging. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ToolHomeTest {

    /**
     * Sets the capacity and charging flag on the shadow BatteryManager, so the app's later reads
     * of the battery service return these values.
     */
    private static void battery(int level, boolean charging) {
        Context app = RuntimeEnvironment.getApplication();
        BatteryManager manager = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        shadowOf(manager).setIsCharging(charging);
    }

    @Test
    public void homeShowsBatteryLevelAndChargingIsRecorded() throws Exception {
        // The returned server is kept so that the charging record can be looked up in its state at
        // the end.
        BackendServer server = ToolTestSupport.signIn("device-tool-home");
        battery(50, false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, which fills the time text before it is read.
        ShadowLooper.idleMainLooper();
        // 50 % at 12.2 minutes a percent: 610 minutes.
        TextView time = home.findViewById(R.id.timeTv);
        assertEquals("电池可用时间", ((TextView) home.findViewById(R.id.timeDesTv)).getText().toString());
        assertEquals("10 小时10 分钟", text(time));

        // 电池状态 opens the status page, which shows the level itself.
        tapTask(home, "电池状态");
        // tapTask clicks the row's button, and openNext fails unless that click started
        // BaseReplaceFragmentActivity.
        BaseReplaceFragmentActivity status = ToolTestSupport.openNext(home, BaseReplaceFragmentActivity.class);
        assertEquals("50", ((TextView) status.findViewById(R.id.tvBatteryNum)).getText().toString());

        // Plugging in: charging from 40 % counts the time to full and records the day once.
        battery(40, true);
        // The battery is set to 40 and charging before the broadcasts are sent, so the receivers
        // read the new values when they run.
        home.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // Runs the receivers on the main looper. After this, the label is expected to switch from
        // usable time to time-to-full.
        ShadowLooper.idleMainLooper();
        assertEquals("电池充满时间", ((TextView) home.findViewById(R.id.timeDesTv)).getText().toString());
        assertEquals("1 小时30 分钟", text(time));
        // The day is formatted as yyyy-MM-dd in the default time zone, matching the form of the
        // day stored in the server's charge days.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // This is the uid that ToolTestSupport.signIn logged into UserManager.
        String uid = unnamed.UserManager.getInstance().getUserId();
        // The record arrives through a backend request, so waitUntil keeps idling the main looper
        // for up to 10 seconds. Each check reads the state while holding its lock, as the other
        // tests do.
        ToolTestSupport.waitUntil(() -> {
            synchronized (server.state) {
                return server.state.tool.chargeDays(uid).contains(today);
            }
        });
    }

    /** A rotation keeps one set of tab pages, with only the selected one shown. */
    @Test
    public void rotationKeepsOnePageOfEachTab() {
        ToolTestSupport.signIn("device-tool-rotate");
        battery(50, false);
        // The activity is set up and then recreated. Its fragments are restored by the fragment
        // manager, so a page added again on create would show up here as a second instance.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        int shown = 0;
        for (Class<?> page : List.of(ChargePhoneFragment.class, BatteryChargingVideoTypeFragment.class,
                BatteryChargingVoiceFragment.class, DetectToolFragment.class)) {
            // Matching uses isInstance, so any subclass of a page class also counts toward that
            // page's total of one.
            List<Fragment> found = fragments.stream().filter(page::isInstance).collect(Collectors.toList());
            assertEquals(page.getSimpleName(), 1, found.size());
            // Only the page that is not hidden counts, and exactly one of the four may be shown.
            shown += found.get(0).isHidden() ? 0 : 1;
        }
        assertEquals("pages shown", 1, shown);
        // The charging animations page keeps a single 热门 list too.
        assertEquals("热门 lists", 1, fragments.stream().filter(BatteryChargingVideoHotFragment.class::isInstance).count());
    }

    /** The text with its non-breaking spaces as plain ones. */
    private static String text(TextView view) {
        return view.getText().toString().replace('\u00a0', ' ');
    }

    /**
     * The RecyclerView only has children once it has been measured and laid out. The 1080 by 1920
     * bounds decide which rows are bound, and only those rows are searched for the title.
     */
    private static void tapTask(MainActivity home, String title) {
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.titleTv);
            if (title.equals(name.getText().toString())) {
                list.getChildAt(i).findViewById(R.id.taskBtnTv).performClick();
                return;
            }
        }
        // Fails with the missing title when no bound row carries it.
        assertTrue("no task " + title, false);
    }
}
