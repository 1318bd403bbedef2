/*
 * Cold-starts the app from SplashActivity into HomeActivity against BackendServer and checks the
 * NewerSignInDialog the main tab shows, then what follows it. Claiming a day produces a withdrawal
 * and a success popup; closing the popup produces the charge reward hint and, after a sign-in
 * event, a gold dialog. setUp tunes the server config, resets the static
 * HomeActivity.dialogShowing and gives each test a random ANDROID_ID. startToSignInPopup stores
 * the controller that closeHome later tears down.
 */
package com.garrilix.walk.home;

import static com.garrilix.walk.TabsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.TabsTestSupport;
import com.garrilix.walk.dialog.ChargeRewardHintDialog;
import com.garrilix.walk.dialog.GoldDialogFragment;
import com.garrilix.walk.dialog.NewerSignInDialog;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.SplashActivity;
import com.garrilix.walk.home.fragment.BatteryChangeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.TabsState;
import unnamed.SpHelper;
import unnamed.UserManager;

/** The main tab's sign-in popup after the cold start: claiming a day, and the popups that follow it. */
@RunWith(RobolectricTestRunner.class)
public class SignInPopupTest {
    private BackendServer server;
    private ActivityController<HomeActivity> controller;
    /**
     * Static so it survives the new instance JUnit creates for each test; it counts the tests run
     * so far.
     */
    private static int runs;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.state.config.put("app_status", 1);
        server.state.config.put("xjhb_switch", false);
        // Removed rather than set, so the server answers as it does when this key is absent.
        server.state.config.remove("sign_pop_switch");
        // Reward videos pay at once, as the server's reward_gold_ad_switch says: the ad waterfall has its own tests.
        server.state.config.put("reward_gold_ad_switch", 1);
        // Reset because the static field keeps whatever value earlier tests left.
        HomeActivity.dialogShowing = 0;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "sign-" + UUID.randomUUID());
        // The popups' tap guard keeps the earlier tests' times while each test's clock starts anew:
        // each test here starts an hour past the one before.
        TabsTestSupport.passTime(Duration.ofHours(++runs));
        SpHelper.INSTANCE.putBoolean("KEY_NEW_USER_RED", true);
    }

    @After
    public void closeHome() {
        // controller stays null if startToSignInPopup failed before home was built.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The cold start, up to the main tab's sign-in popup. */
    private NewerSignInDialog startToSignInPopup() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Once next[0] is set the lambda stops reading, so only the first started intent is taken
        // and later starts stay queued.
        await("the splash opens home", () -> next[0] != null || (next[0] = Shadows.shadowOf(splash).getNextStartedActivity()) != null);
        controller = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        await("the sign-in popup", () -> popup(NewerSignInDialog.class) != null);
        // Looked up again because the wait only takes a condition and returns nothing.
        return popup(NewerSignInDialog.class);
    }

    /**
     * Scans every dialog Robolectric recorded and keeps only those still showing whose content
     * root's first child is of the type; it returns the first match or null.
     */
    private static <T> T popup(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && type.isInstance(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0))) {
                return type.cast(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0));
            }
        }
        return null;
    }

    /**
     * Collects the tab's child GoldDialogFragments whose dialog exists and is showing; dismissed
     * ones and ones with no dialog yet are left out.
     */
    private List<GoldDialogFragment> goldShown(BatteryChangeFragment tab) {
        List<GoldDialogFragment> shown = new ArrayList<>();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof GoldDialogFragment && ((GoldDialogFragment) f).getDialog() != null
                    && ((GoldDialogFragment) f).getDialog().isShowing()) shown.add((GoldDialogFragment) f);
        }
        return shown;
    }

    @Test
    public void claimingTodayWithdrawsItsMoneyAndLetsBackExit() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NewerSignInDialog signIn = startToSignInPopup();
        TabsState.Account account = TabsTestSupport.account(server.state.user(UserManager.getInstance().getUserId()));
        synchronized (server.state) {
            // Set under the state's monitor before the claim is tapped.
            account.phoneVerified = true;
        }
        // Two seconds on, so the claim tap falls past the popups' tap guard.
        TabsTestSupport.passTime(Duration.ofSeconds(2));
        signIn.findViewById(R.id.signBtn).performClick();

        // The claim must both record exactly one signed day and create a withdrawal.
        await("the sign-in withdrawal", () -> !account.withdrawals.isEmpty() && account.signedDays.size() == 1);
        await("the success popup", () -> popup(WithdrawSuccessDialog.class) != null);
        // The sign-in popup is gone by the time the success popup shows.
        assertTrue(!signIn.isShow());
        // With this flag set, back gives the press-again toast instead of the remind dialog.
        SpHelper.INSTANCE.putBoolean("KEY_NO_SHOW_REMIND_DIALOG", true);
        controller.get().onBackPressed();
        assertEquals(controller.get().getString(R.string.biz_exit_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInPopupComesFirstThenTheChainThenTheGoldDialog() {
        NewerSignInDialog signIn = startToSignInPopup();
        BatteryChangeFragment main = (BatteryChangeFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BatteryChangeFragment).findFirst().get();
        // Closing the popup, not claiming, leads to the charge reward hint.
        signIn.findViewById(R.id.closeIv).performClick();
        await("the charge reward hint", () -> popup(ChargeRewardHintDialog.class) != null);

        // The sign-in event aimed at the home main position makes the main tab show exactly one
        // gold dialog.
        EventBus.getDefault().post(new MessageEvent(true, "signIn", MessageEvent.POSITION_HOME_MAIN, ""));
        await("the gold dialog", () -> goldShown(main).size() == 1);
        goldShown(main).get(0).getView().findViewById(R.id.closeIv).performClick();
        // Closing it must both dismiss the gold dialog and bring dialogShowing back to 0, the
        // value setUp set.
        await("no popup left marked", () -> goldShown(main).isEmpty() && HomeActivity.dialogShowing == 0);
    }
}
