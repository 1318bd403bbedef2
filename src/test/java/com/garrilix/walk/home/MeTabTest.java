/*
 * Drives the me tab inside a bare FragmentActivity against BackendServer. It checks the user card,
 * the link rows that route through DispatchActivity, and the settings page's log-out and
 * account-destroy flows. Each test signs a user in with TabsTestSupport.signIn before building the
 * tab. The account test changes the server's State under its monitor, then checks the server's
 * record of that user after the app's requests.
 */
package com.garrilix.walk.home;

import static com.garrilix.walk.TabsTestSupport.await;
import static com.garrilix.walk.TabsTestSupport.openSettings;
import static com.garrilix.walk.TabsTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.R;
import com.garrilix.walk.TabsTestSupport;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.home.fragment.HomeMeFragment;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.plays.activity.HbyActivity;
import com.garrilix.walk.widget.BarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

import server.BackendServer;
import server.State;
import unnamed.AppConfig;
import unnamed.UserManager;

/** The me tab against the stand-in: the user card and rows show, the settings row opens settings with its rows, which log out and destroy the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class MeTabTest {

    @Before
    public void setUp() {
        // Started before each test, so the backend is up before any activity or fragment below is
        // built.
        BackendServer.start();
        // Gives AppConfig a freshly built bean, so code reading it gets a non-null config with
        // default field values.
        AppConfig.setConfig(new AppConfigBean());
    }

    /**
     * commitNow attaches HomeMeFragment synchronously, so its views can be looked up on the host
     * as soon as this returns.
     */
    private static FragmentActivity meTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeMeFragment.newInstance()).commitNow();
        return host;
    }

    @Test
    public void settingsRowOpensSettingsWithTheBackendsRows() {
        // The nickname shown on the card must equal the one this signed-in user carries on the
        // server.
        State.User user = TabsTestSupport.signIn("me");
        FragmentActivity host = meTab();
        UserSettingActivity page = openSettings(host);
        // The card is read from the host after settings opened, so opening settings leaves the
        // tab's views in place.
        assertEquals(user.nickname, ((TextView) host.findViewById(R.id.mineNicknameTv)).getText().toString());
        assertEquals("功能设置", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
        LinearLayout rows = page.findViewById(R.id.taskLay);
        // Exactly three rows are expected in the settings list, the first labelled 检查更新.
        assertEquals(3, rows.getChildCount());
        assertEquals("检查更新", ((BarView) rows.getChildAt(0)).getLeftTextView().getText().toString());
    }

    @Test
    public void appLinkRowsOpenTheCashPageAndTheRainThroughTheDispatcher() {
        TabsTestSupport.signIn("me-links");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Same hosting as meTab, kept inline because the list view is read from this host.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeMeFragment.newInstance()).commitNow();
        LinearLayout list = host.findViewById(R.id.mineListLay);
        // Rows appear only after the page data loads, so the test waits for the last link row
        // before clicking.
        await("the me page", () -> row(list, "红包雨") != null);
        // Each pair is a row label and the activity class the dispatcher must start for it.
        String[][] rows = {{"百元现金天天领", CashRedEnvelopeActivity.class.getName()}, {"红包雨", HbyActivity.class.getName()}};
        for (String[] link : rows) {
            row(list, link[0]).performClick();
            // The row click starts DispatchActivity rather than the target itself.
            Intent dispatch = shadowOf(host).getNextStartedActivity();
            assertEquals(DispatchActivity.class.getName(), dispatch.getComponent().getClassName());
            // Only create() runs, so the dispatcher must start its target during onCreate for the
            // next assertion to see it.
            DispatchActivity dispatcher = Robolectric.buildActivity(DispatchActivity.class, dispatch).create().get();
            assertEquals(link[1], shadowOf(dispatcher).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsLogOutThenDestroyTheAccountOnTheServer() {
        State.User user = TabsTestSupport.signIn("me-account");
        State state = BackendServer.start().state;
        synchronized (state) {
            // Written under the state's monitor, giving the account an income entry that
            // destroying it must clear.
            state.tabData.earn(user, "签到", 500);
        }
        UserSettingActivity page = openSettings(meTab());
        page.findViewById(R.id.exitAccountTv).performClick();
        View confirmExit = ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn);
        // Confirming ends the process: here the exit is refused, after what comes before it.
        System.setSecurityManager(new SecurityManager() {
            // Every permission check other than exit passes, so installing this manager changes
            // nothing else the test does.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the exit into an exception carrying its status, so the JVM keeps running
                // and the status can be asserted as 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            confirmExit.performClick();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removed in finally, so later code and tests run without it whether or not the click
            // exited.
            System.setSecurityManager(null);
        }
        // The id is already empty here, so log-out cleared it before the exit call that was
        // refused.
        assertEquals("", UserManager.getInstance().getUserId());

        // Logs back in with the same uid, so the destroy request below targets the server user
        // checked at the end.
        UserManager.getInstance().login(user.uid, "token", user.nickname, "");
        // Signed in again, a while on (past the tap guard), the user opens the settings anew.
        TabsTestSupport.passTime(Duration.ofSeconds(2));
        page = openSettings(meTab());
        page.findViewById(R.id.destroyAccountTv).performClick();
        // Cancelled, then opened again two seconds on, the dialog waits its six seconds anew.
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        TabsTestSupport.passTime(Duration.ofSeconds(2));
        page.findViewById(R.id.destroyAccountTv).performClick();
        View confirmDestroy = ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn);
        // The confirm button starts disabled when the dialog opens.
        assertFalse(confirmDestroy.isEnabled());
        TabsTestSupport.passTime(Duration.ofSeconds(4));
        // Counted from the first opening, 2 s plus 4 s would already reach six seconds; staying
        // off shows the wait restarted on reopening.
        assertFalse("confirm enabled 4 s after the dialog was reopened", confirmDestroy.isEnabled());
        // 4 s plus 3 s is 7 s after the reopening, past the six-second wait, so this click is
        // accepted.
        TabsTestSupport.passTime(Duration.ofSeconds(3));
        confirmDestroy.performClick();
        // Destroying signs the user out later, off the click, so the test polls for the empty id.
        await("the sign-out once the account is destroyed", () -> UserManager.getInstance().getUserId().isEmpty());
        // The server has zeroed the gold and removed the income written at the start of this test.
        assertEquals(0, user.gold);
        assertTrue(TabsTestSupport.account(user).income.isEmpty());
    }
}
