/*
 * Shows NewerSignInDialog and CloseCalendarConfirmDialog through XPopup on a plain
 * FragmentActivity. The test checks which callback each one runs. The sign-in popup lists the
 * week's DailyGold entries and hands the day marked with the second constructor argument true to
 * its sign callback. With no such day, the sign button does nothing and the popup stays open. The
 * confirm popup runs its callback on confirm but not on cancel. The callbacks record into the
 * signed list and the cancels counter, which are fresh for each test.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.walk.R;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import server.BackendServer;
import unnamed.AppConfig;

/** The data-bound sign-in popup and the confirm popup it opens, as the home page shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class NewerSignInDialogTest {
    /**
     * The days handed to the sign callback, in order.
     */
    private final List<SignInDataHomeBean.DailyGold> signed = new ArrayList<>();
    /**
     * Counts runs of the cancel callback in the sign-in tests and of the confirm callback in the
     * last test.
     */
    private int cancels;

    /**
     * A launcher that ignores every request, so the dialog can be built without registering for an
     * activity result.
     */
    private static final ActivityResultLauncher<String[]> NO_LAUNCHER = new ActivityResultLauncher<String[]>() {
        @Override
        public void launch(String[] input, ActivityOptionsCompat options) {
        }

        @Override
        public void unregister() {
        }

        @Override
        public ActivityResultContract<String[], ?> getContract() {
            return null;
        }
    };

    /** The sign-in popup for the week, shown in a plain activity. */
    private NewerSignInDialog show(SignInDataHomeBean.DailyGold... week) {
        BackendServer.start();
        AppConfig.setConfig(new AppConfigBean());
        // The tap debounce keeps other tests' taps, while each test's clock starts anew: run past them.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMinutes(10));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The week is passed in the order given, so the list below shows one row per entry.
        SignInDataHomeBean bean = new SignInDataHomeBean(Arrays.asList(week), true);
        NewerSignInDialog dialog = new NewerSignInDialog(activity, bean, NO_LAUNCHER,
                gold -> { signed.add(gold); return Unit.INSTANCE; }, () -> { cancels++; return Unit.INSTANCE; });
        new XPopup.Builder(activity).ཫ(false).asCustom(dialog).show();
        // Lets the popup's show animation and layout run so its views can be found.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void signButtonHandsOnTodayAndTheWeekIsListed() {
        SignInDataHomeBean.DailyGold day1 = new SignInDataHomeBean.DailyGold(1, false, 1, 0, false);
        // The second argument true marks day2 as the day the sign button hands on.
        SignInDataHomeBean.DailyGold day2 = new SignInDataHomeBean.DailyGold(2, true, 0, 0, false);
        NewerSignInDialog dialog = show(day1, day2);

        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView sign = dialog.findViewById(R.id.signBtn);
        assertEquals("立即签到", sign.getText().toString());
        sign.performClick();
        ShadowLooper.idleMainLooper();

        // Only day2 reaches the callback; the sign button also sets its bind_zfb flag and closes
        // the popup, without running the cancel callback.
        assertEquals(Arrays.asList(day2), signed);
        assertTrue(day2.getBind_zfb());
        assertFalse(dialog.isShow());
        assertEquals(0, cancels);
    }

    @Test
    public void signButtonWithNoDayMarkedTodaySignsNothing() {
        // Past the week (day 8), the server marks no day as today, yet the popup opens.
        NewerSignInDialog dialog = show(new SignInDataHomeBean.DailyGold(7, false, 1, 0, false));
        // With no day marked, the tap must neither sign anything nor close the popup.
        dialog.findViewById(R.id.signBtn).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(signed.isEmpty());
        assertTrue(dialog.isShow());
    }

    @Test
    public void closeCalendarConfirmRunsItsCallbackOnlyOnConfirm() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CloseCalendarConfirmDialog dialog = new CloseCalendarConfirmDialog(activity, () -> { cancels++; return Unit.INSTANCE; });
        new XPopup.Builder(activity).asCustom(dialog).show();
        ShadowLooper.idleMainLooper();
        // Cancel dismisses without running the callback, so the popup is shown again before the
        // confirm tap.
        dialog.findViewById(R.id.cancelTv).performClick();
        assertEquals(0, cancels);

        dialog.show();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.confirmTv).performClick();
        // Confirm runs the callback once and dismisses the popup.
        assertEquals(1, cancels);
        assertFalse(dialog.isShow());
    }
}
