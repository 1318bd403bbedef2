/*
 * Tests BatteryChangeFragment, the main tab, against the backend server while the phone reports it
 * is charging. One test reads the charge progress and the task list, claims a charge reward, then
 * opens a task's red-packet dialog and claims the task's gold. The other test starts an account
 * already at the daily charge cap and checks that a tap pays nothing and shows the cap toast.
 * Reads and writes of server state take the state's lock, the same one await holds while checking
 * its condition.
 */
package com.garrilix.walk.home;

import static com.garrilix.walk.TabsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.BatteryManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.R;
import com.garrilix.walk.TabsTestSupport;
import com.garrilix.walk.home.fragment.BatteryChangeFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.State;
import server.TabsState;
import unnamed.AppConfig;

/** The main tab against the stand-in: charge progress and tasks show, the charge reward and a task pay gold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class MainTabTest {

    @Before
    public void setUp() {
        BackendServer.start();
        // Reward videos pay at once, as the server's reward_gold_ad_switch says: the ad waterfall has its own tests.
        AppConfig.setConfig(new com.google.gson.Gson().fromJson("{\"reward_gold_ad_switch\":1}", AppConfigBean.class));
        // Marks the battery as charging before any fragment reads it.
        BatteryManager battery = (BatteryManager) RuntimeEnvironment.getApplication().getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIsCharging(true);
    }

    @Test
    public void showsProgressAndTasksAndPaysChargeRewardAndTask() {
        State.User user = TabsTestSupport.signIn("main");
        TabsState.Account account = TabsTestSupport.account(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BatteryChangeFragment tab = BatteryChangeFragment.newInstance();
        // commitNow attaches the fragment at once, so its views can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LinearLayout tasks = host.findViewById(R.id.homeTaskLay);
        TextView progress = host.findViewById(R.id.chargeTextTv);
        // The page has loaded once every task the server defines has a row.
        await("the home page", () -> tasks.getChildCount() == TabsState.TASKS.length);
        assertEquals("今日充电奖励 0/3 次", progress.getText().toString());
        assertEquals("充电红包", ((TextView) tasks.getChildAt(0).findViewById(R.id.taskTitleTv)).getText().toString());

        host.findViewById(R.id.powerRewardBtn).performClick();
        // A fresh user starts at zero gold, so one charge reward brings it to exactly CHARGE_GOLD.
        await("the charge reward", () -> user.gold == TabsState.CHARGE_GOLD);
        await("the new progress", () -> "今日充电奖励 1/3 次".equals(progress.getText().toString()));

        // Two virtual seconds put this tap past the debounce left by the charge-reward tap.
        TabsTestSupport.passTime(Duration.ofSeconds(2));
        tasks.getChildAt(0).findViewById(R.id.taskBtn).performClick();
        await("the red packet dialog", () -> tab.getChildFragmentManager().findFragmentByTag("RedBatteryDialogFragment") != null
                && ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("RedBatteryDialogFragment")).getDialog() != null);
        // Waits past the debounce again before tapping the dialog's open button.
        TabsTestSupport.passTime(Duration.ofSeconds(2));
        View open = ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("RedBatteryDialogFragment")).getDialog().findViewById(R.id.btnIv);
        open.performClick();
        // Task red1 pays 100, so the total is CHARGE_GOLD plus 100, and the server records the
        // claim.
        await("the task's gold", () -> account.claimed.contains("red1") && user.gold == TabsState.CHARGE_GOLD + 100);
        await("the claimed task", () -> "已领取".equals(((TextView) tasks.getChildAt(0).findViewById(R.id.taskBtn)).getText().toString()));
    }

    @Test
    public void chargeRewardPastTheDailyCapPaysNothingAndSaysSo() {
        State.User user = TabsTestSupport.signIn("cap");
        TabsState.Account account = TabsTestSupport.account(user);
        synchronized (BackendServer.start().state) {
            // Sets today's charge count to the cap while holding the lock, so the server sees both
            // fields change together.
            account.chargeDay = BackendServer.start().state.tabData.today;
            account.chargeCount = TabsState.CHARGE_DAILY_CAP;
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, BatteryChangeFragment.newInstance()).commitNow();
        TextView progress = host.findViewById(R.id.chargeTextTv);
        // The home page shows the preset count, 3 of 3.
        await("the home page", () -> "今日充电奖励 3/3 次".equals(progress.getText().toString()));

        TabsTestSupport.passTime(Duration.ofSeconds(2));
        host.findViewById(R.id.powerRewardBtn).performClick();
        await("the cap notice", () -> "今日充电赚钱已达上限,请明日继续".equals(ShadowToast.getTextOfLatestToast()));
        // The fresh user's gold stays at zero after the refused tap.
        assertEquals(0, user.gold);
    }
}
