/*
 * Shows three DialogFragments on a bare FragmentActivity and checks that each renders what its
 * showWithData call hands it. The withdraw-success dialog takes an amount and a nickname. The
 * reward-result dialog takes a DpRewardData parsed from JSON. The sign-in red packet takes a user
 * bean and reports the tapped choice to its listener.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.walk.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The dialogs that show what their caller hands them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class DataDialogsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Reads a TextView's text under a dialog's root view; it fails if the id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawSuccessAndRewardResultShowTheirData() {
        AtmWithDrawSuccessDialogFragment withdrawn = new AtmWithDrawSuccessDialogFragment();
        // The amount 5.00 is expected back as the sentence 成功提现5.00元.
        withdrawn.showWithData(activity.getSupportFragmentManager(), "withdrawn", "5.00", "小明");
        DpRewardResultDialogFragment reward = new DpRewardResultDialogFragment();
        reward.showWithData(activity.getSupportFragmentManager(), "reward",
                new Gson().fromJson("{\"gold\":\"30\",\"tips\":\"看视频得金币\"}", DpRewardData.class));
        // Lets the fragment transactions commit so requireView has a view to return.
        ShadowLooper.idleMainLooper();

        assertEquals("成功提现5.00元", text(withdrawn.requireView(), R.id.moneyTv));
        assertEquals("小明", text(withdrawn.requireView(), R.id.nickTv));
        assertEquals("+30", text(reward.requireView(), R.id.coin_tv));
    }

    @Test
    public void signInRedPacketShowsItsTextsAndReportsTheChoice() {
        HomeMainUserDataBean user = new HomeMainUserDataBean();
        user.setSign_day_text("已签到3天");
        List<Integer> choices = new ArrayList<>();
        RedPackSignInDialogFragment signIn = new RedPackSignInDialogFragment();
        // The listener records each reported choice in order.
        signIn.setListener(choices::add);
        signIn.showWithData(activity.getSupportFragmentManager(), "signIn", user);
        ShadowLooper.idleMainLooper();

        assertEquals("已签到3天", text(signIn.requireView(), R.id.signDayTv));
        // Tapping highSignTv must report exactly one choice, 1.
        signIn.requireView().findViewById(R.id.highSignTv).performClick();
        assertEquals(List.of(1), choices);
    }
}
