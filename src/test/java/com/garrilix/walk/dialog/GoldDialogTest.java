/*
 * Shows GoldDialogFragment and ShowGameGoldDialogFragment against the backend server, starting
 * from a signed-in user and a stored balance of 50. The task-reward dialog claims gold from the
 * server, which credits the user and the stored balance. The game dialog adds its given amount to
 * the stored balance. In both, a close followed by a full-reward-video error, or that error alone,
 * must run the close listener exactly once and leave the dialog hidden.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.State;
import unnamed.AppConfig;
import unnamed.SpHelper;
import unnamed.UserManager;

/** The task-reward gold dialog and the game gold dialog, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class GoldDialogTest {
    private FragmentActivity activity;
    private State.User user;
    /**
     * Counts close-listener calls; each test instance starts at zero.
     */
    private int closes;

    @Before
    public void setUp() {
        BackendServer server = BackendServer.start();
        user = server.state.login("gold-dialog-test");
        UserManager.getInstance().login(user.uid, "t", "n", "");
        AppConfig.setConfig(new AppConfigBean());
        // A known starting balance, so each expected value is 50 plus a reward.
        SpHelper.INSTANCE.putString("KEY_USER_GOLD", "50");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Checks the condition before each round, so it returns at once if it already holds. It gives
     * up after ten real seconds and asserts the last result, so a timeout fails with the given
     * message.
     */
    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void taskRewardIsClaimedCreditedShownAndClosesOnce() throws InterruptedException {
        // Read before showing, since the claim made on show changes user.gold.
        long goldBefore = user.gold;
        GoldDialogFragment dialog = GoldDialogFragment.newInstance();
        dialog.setCloseListener(() -> closes++);
        dialog.showWithParams(activity.getSupportFragmentManager(), "gold", "signIn", "home", 0, "", "", 1, "slot");
        // The view becomes visible only after the claim answer arrives.
        until("the claimed gold shows", () -> dialog.getView() != null && dialog.getView().getVisibility() == View.VISIBLE);

        assertEquals(goldBefore + State.DEFAULT_REWARD_GOLD, user.gold);
        // For example, with a default reward of 30 the stored balance becomes the string 80.
        assertEquals(String.valueOf(50 + State.DEFAULT_REWARD_GOLD), SpHelper.INSTANCE.getString("KEY_USER_GOLD", ""));
        TextView button = dialog.getView().findViewById(R.id.doubleBtnIv);
        assertEquals("金币翻倍", button.getText().toString());

        // Closing by hand and then hitting the error gives two paths to close; the count of one
        // shows the listener does not fire twice.
        dialog.getView().findViewById(R.id.closeIv).performClick();
        dialog.onRewardVideoError("RewardVideoErrorFull");
        ShadowLooper.idleMainLooper();
        assertEquals(1, closes);
        assertFalse(dialog.isShown());
    }

    @Test
    public void fullRewardErrorClosesTheGameGoldDialogOnce() {
        ShowGameGoldDialogFragment dialog = ShowGameGoldDialogFragment.newInstance();
        dialog.setRewardArgs(30, "", 0, "slot");
        dialog.setCloseListener(() -> closes++);
        dialog.show(activity.getSupportFragmentManager(), "game");
        ShadowLooper.idleMainLooper();
        // 50 stored plus the 30 passed to setRewardArgs gives 80, without a round trip to the
        // server.
        assertEquals("80", SpHelper.INSTANCE.getString("KEY_USER_GOLD", ""));
        TextView button = dialog.getView().findViewById(R.id.doubleBtnIv);
        assertEquals("开心收下", button.getText().toString());

        // The error alone must close the dialog, with the listener run once.
        dialog.showError("RewardVideoErrorFull");
        ShadowLooper.idleMainLooper();
        assertEquals(1, closes);
        assertFalse(dialog.isShown());
    }
}
