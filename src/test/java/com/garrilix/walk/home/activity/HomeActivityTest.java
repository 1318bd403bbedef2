/*
 * Cold-starts SplashActivity, follows the intent it starts into HomeActivity, and checks the home
 * screen against BackendServer: its config-driven tabs, its startup and exit popups, and the flows
 * they lead to. setUp resets the server config and the static HomeActivity.dialogShowing, and
 * closeHome destroys the screen each test built. Waits go through until, which sleeps and then
 * drains the main looper, so callbacks posted from other threads can run. passTime moves the
 * looper's clock forward to fire delayed work.
 */
package com.garrilix.walk.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrilix.common.event.BoolParamEvent;
import com.garrilix.common.event.EmptyEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.TabsTestSupport;
import com.garrilix.walk.TestCalendarProvider;
import com.garrilix.walk.dialog.DpFirstRewardDialogFragment;
import com.garrilix.walk.dialog.ExitRedDialogFragment;
import com.garrilix.walk.dialog.NewUserDialogFragment;
import com.garrilix.walk.dialog.RedPacketDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.dialog.SignRemindDialogFragment;
import com.garrilix.walk.dialog.StopAppServiceDialogFragment;
import com.garrilix.walk.plays.fragment.AnswerIdiomFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.State;
import unnamed.DateUtil;
import unnamed.SpHelper;
import unnamed.UserManager;

/** The home screen as the cold start leaves it: its tabs and its flows against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private BackendServer server;
    private ActivityController<HomeActivity> controller;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        server.state.config.put("app_status", 1);
        server.state.config.put("xjhb_switch", true);
        server.state.config.remove("sign_pop_switch");
        // Left at 0 so no update dialog appears, except in the test that raises it to 7.
        server.state.latestVersion = 0;
        // Reward videos pay at once, as the server's reward_gold_ad_switch says: the ad waterfall has its own tests.
        server.state.config.put("reward_gold_ad_switch", 1);
        // Reset because the static field keeps whatever value earlier tests left.
        HomeActivity.dialogShowing = 0;
        // A new device, so a new user, each test: the stand-in keeps its users between tests.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "home-" + UUID.randomUUID());
        // Each test's clock starts anew while the tap guard keeps earlier taps: a minute on, they are past.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMinutes(1));
    }

    /** Launches the launcher's splash and then the screen it opens, as the system would. */
    private HomeActivity home() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Once next[0] is set the lambda stops reading, so only the first started intent is taken.
        until("the splash opens home", () -> next[0] != null || (next[0] = Shadows.shadowOf(splash).getNextStartedActivity()) != null);
        // setup() runs the lifecycle through resume, so home's startup work is already queued when
        // this returns.
        controller = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        return controller.get();
    }

    /** The app's event bus outlives each test: a home screen left alive would answer the next test's events. */
    @After
    public void closeHome() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep, about five seconds, each followed by a looper drain;
        // the final check fails with the given message.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static void passTime(long ms) {
        // Advances the main looper's clock by ms, running every delayed task that falls due in
        // that span.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(ms));
    }

    private static <T extends Fragment> T shown(HomeActivity home, Class<T> type) {
        // Only home's own manager is searched, so fragments nested inside pages are not found; it
        // returns the first added match or null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    private static List<String> texts(View view, List<String> into) {
        // Depth-first collection of each TextView's text, appended to into in tree order;
        // returning into lets callers chain the call.
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The stand-in's tab names, in order. */
    private List<String> configTabs() {
        List<String> names = new ArrayList<>();
        // The order of server.state.tabs is the order the bar is expected to show.
        for (Map<String, Object> tab : server.state.tabs) names.add((String) tab.get("name"));
        return names;
    }

    /** The navigation bar's row of tabs (below its page container and line). */
    private static ViewGroup tabRow(HomeActivity home) {
        ViewGroup bar = home.findViewById(R.id.navigationBar);
        // The bar's last child is taken as the tab row.
        return (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
    }

    /** The home screen's one visible tab page (a page in the navigation bar's container). */
    private static Fragment visiblePage(HomeActivity home) {
        // The id of the bar's first child identifies the page container; only fragments placed
        // there count, so dialogs in the same manager are skipped.
        int container = ((ViewGroup) home.findViewById(R.id.navigationBar)).getChildAt(0).getId();
        Fragment visible = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == container && f.isVisible()) {
                // A second visible page fails the test.
                assertNull("one page at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void coldStartShowsTheConfigTabsEachWithItsOwnPage() throws Exception {
        HomeActivity home = home();
        assertTrue(home.findViewById(R.id.navigationBar) instanceof EasyNavigationBar);
        ViewGroup row = tabRow(home);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Each tab item holds its title in a view tagged "title".
            names.add(((TextView) row.getChildAt(i).findViewWithTag("title")).getText().toString());
        }
        assertEquals(configTabs(), names);
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).performClick();
            // 100 ms lets the page switch finish before the visible page is read.
            passTime(100);
            Fragment page = visiblePage(home);
            assertNotNull(names.get(i), page);
            // A page already seen for an earlier tab fails, so each tab must own a distinct
            // fragment.
            assertFalse(names.get(i), pages.contains(page));
            pages.add(page);
        }
    }

    @Test
    public void idiomLinkOpenedBeforeHomeRunsOpensTheIdiomTab() throws Exception {
        // The link is dispatched before home exists, and home is then expected to open on the
        // idiom page.
        DispatchActivity.start(RuntimeEnvironment.getApplication(), "idionsPuzzle", "");
        Robolectric.buildActivity(DispatchActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        HomeActivity home = home();
        passTime(100);
        assertTrue(visiblePage(home) instanceof AnswerIdiomFragment);
    }

    @Test
    public void earnTabShowsTheDailyAtmWithItsTasksAndNoBack() throws Exception {
        SpHelper.INSTANCE.putBoolean("KEY_SHOW_ATM_DIALOG", false);
        HomeActivity home = home();
        tabRow(home).getChildAt(configTabs().indexOf("赚钱")).performClick();
        passTime(100);
        View page = visiblePage(home).requireView();
        androidx.recyclerview.widget.RecyclerView tasks = page.findViewById(R.id.taskRv);
        until("the task list", () -> tasks.getChildCount() > 0);
        // Opened as a tab, the earn page hides its back arrow.
        assertEquals(View.GONE, page.findViewById(R.id.backIv).getVisibility());
    }

    @Test
    public void newUserGetsTheRedPacketThenTheExtraPacketFromTheServer() throws Exception {
        HomeActivity home = home();
        passTime(600);
        // The popup shows only after startup delays, so the clock is moved 600 ms before polling.
        until("the new-user red packet shows", () -> shown(home, NewUserDialogFragment.class) != null);
        State.User user = server.state.user(UserManager.getInstance().getUserId());
        // Read before the video ends, so the reward is measured as a difference.
        long gold = user.gold;
        // The new-user reward video ends: the ad presenter posts this.
        EventBus.getDefault().post(new BoolParamEvent(false));
        until("the extra red packet shows", () -> {
            // Moving 250 ms in each round lets delayed posts fire while the server call completes.
            passTime(250);
            return shown(home, RedPacketDialogFragment.class) != null;
        });
        // The extra packet adds 3000 gold, and the server stores a non-null newUserRedDid for the
        // user.
        assertEquals(gold + 3000, user.gold);
        assertNotNull(user.newUserRedDid);
    }

    @Test
    public void backOffersTheExitRedPacketWhichTheServerPays() throws Exception {
        HomeActivity home = home();
        // With xjhb_switch true, back on a fresh home offers the exit packet instead of leaving.
        home.onBackPressed();
        passTime(100);
        assertNotNull(shown(home, ExitRedDialogFragment.class));
        State.User user = server.state.user(UserManager.getInstance().getUserId());
        long gold = user.gold;
        // Its reward video ends: the ad presenter posts this.
        EventBus.getDefault().post(new EmptyEvent());
        until("the gold dialog shows", () -> shown(home, ShowGoldDialogFragment.class) != null);
        // The exit packet's video pays 800 gold.
        assertEquals(gold + 800, user.gold);
        assertTrue(DateUtil.hasRecord(4));
    }

    private static int calendarEvents() {
        // Counts every event through the resolver; try-with-resources closes the cursor.
        try (Cursor events = RuntimeEnvironment.getApplication().getContentResolver()
                .query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            return events.getCount();
        }
    }

    @Test
    public void exitPacketsRemindMeWritesTheSignInRemindersWhichSettingsDeletes() throws Exception {
        // Permissions and the test provider are in place before home starts, so the reminder
        // writes can reach a provider.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        TestCalendarProvider.install();
        HomeActivity home = home();
        home.onBackPressed();
        passTime(100);
        // Here the exit packet's cancel button is the remind-me button.
        TextView remindMe = shown(home, ExitRedDialogFragment.class).requireView().findViewById(R.id.cancelTv);
        assertEquals("提醒我", remindMe.getText().toString());
        remindMe.performClick();
        // Two a day, in the morning and the evening, for a week.
        until("the reminders are written", () -> calendarEvents() == 14);

        // The me tab reloads its page when it shows, once the tap guard has passed.
        passTime(1100);
        tabRow(home).getChildAt(configTabs().indexOf("我的")).performClick();
        passTime(100);
        // The screens home started before are not the settings.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
        }
        UserSettingActivity settings = TabsTestSupport.openSettings(home);
        TabsTestSupport.row(settings.findViewById(R.id.taskLay), "删除日历提醒").performClick();
        // The delete row removes all 14 reminders at once.
        assertEquals(0, calendarEvents());
    }

    @Test
    public void withoutTheExitPacketBackRemindsOrExitsOnADoublePress() throws Exception {
        server.state.config.put("xjhb_switch", false);
        // The main tab's sign-in popup would hold back the exit (HomeActivity.dialogShowing).
        server.state.config.put("sign_pop_switch", false);
        HomeActivity home = home();
        // With no exit packet, the first back shows the sign-in remind dialog.
        home.onBackPressed();
        passTime(100);
        assertNotNull(shown(home, SignRemindDialogFragment.class));

        // With the remind dialog suppressed, back gives the press-again toast instead.
        SpHelper.INSTANCE.putBoolean("KEY_NO_SHOW_REMIND_DIALOG", true);
        home.onBackPressed();
        assertEquals(home.getString(R.string.biz_exit_app), ShadowToast.getTextOfLatestToast());
        // The first press only warns; the second press finishes the activity.
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void serverKillSwitchShowsTheStopDialog() throws Exception {
        // app_status 2 in place of setUp's 1 makes home show the stop dialog.
        server.state.config.put("app_status", 2);
        server.state.config.put("app_stop_url", "https://notice.example/stop");
        HomeActivity home = home();
        passTime(100);
        assertNotNull(shown(home, StopAppServiceDialogFragment.class));
    }

    @Test
    public void newerReleaseIsOfferedAfterStart() throws Exception {
        // Raised from setUp's 0; the message set below is the text the dialog is found by.
        server.state.latestVersion = 7;
        server.state.latestVersionName = "2.0.7";
        server.state.latestMessage = "修复问题";
        home();
        passTime(2100);
        until("the update dialog shows", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Null is checked first because no dialog may have shown yet; any text in the dialog's
            // view tree may match.
            return dialog != null && texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains("修复问题");
        });
    }

    @Test
    public void homePostsTheResidentBatteryNotification() throws Exception {
        home();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted once home is up.
        assertEquals(1, Shadows.shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void videoTabShowsTheFeedAndItsFirstRewardPaysOnce() throws Exception {
        SpHelper.INSTANCE.putBoolean("KEY_NEW_USER_RED", true);
        // Earlier tests' gold dialogs fell on this test's clock too: the tap guard forgets them.
        TabsTestSupport.forgetTaps();
        HomeActivity home = home();
        State.User user = server.state.user(UserManager.getInstance().getUserId());
        View videoTab = tabRow(home).getChildAt(configTabs().indexOf("视频"));
        videoTab.performClick();
        passTime(100);
        // The video tab's page is the feed fragment class.
        assertTrue(visiblePage(home) instanceof com.bytedance.sdk.dp.DPFeedFragment);
        long gold = user.gold;
        // Gold is read just before the tap, so the assertion below measures only this reward.
        shown(home, DpFirstRewardDialogFragment.class).requireView().findViewById(R.id.okTv).performClick();
        until("the gold dialog shows", () -> shown(home, ShowGoldDialogFragment.class) != null);
        // The first video reward pays 1000 gold.
        assertEquals(gold + 1000, user.gold);

        tabRow(home).getChildAt(0).performClick();
        // A second passes before returning to the video tab, past the tap guard, so the return tap
        // is accepted.
        passTime(1000);
        videoTab.performClick();
        passTime(100);
        // Returning to the tab does not show the first-reward dialog again.
        assertNull(shown(home, DpFirstRewardDialogFragment.class));
    }
}
