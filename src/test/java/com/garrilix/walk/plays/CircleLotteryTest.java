/*
 * Spins the lottery wheel twice with a single 200-gold prize. Each spin must lower the shown draw
 * count by one, add 200 gold and be counted once by the backend. PlaysTestSupport.onlyPrize
 * replaces the lottery prizes, and the finally block puts the saved list back even when an
 * assertion fails, so later tests draw from the usual prizes.
 */
package com.garrilix.walk.plays;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.CircleLotteryDialogFragment;
import com.garrilix.walk.plays.fragment.CircleLotteryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import server.BackendServer;
import server.Plays;

/** The wheel against the stand-in: each Go draws once, turns to the result and pays its prize. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class CircleLotteryTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void twoSpinsPayTwoPrizesAndUseTwoDraws() throws Exception {
        List<Plays.Prize> saved = PlaysTestSupport.onlyPrize("lottery", 200, 2);
        try {
            PlaysTestSupport t = new PlaysTestSupport("device-lottery");
            View root = t.start(new CircleLotteryFragment());
            TextView left = root.findViewById(R.id.residue_times);
            // The full daily quota from the backend's bank. Before any draw, the counter must show
            // exactly this number.
            int day = Plays.get().bank.quota.get("lottery");
            PlaysTestSupport.until("draws shown", () -> left.getText().toString().equals(String.valueOf(day)));
            // Auto-draw off, so each draw is one tap on Go.
            PlaysTestSupport.tap(root.findViewById(R.id.choose_auto));
            // The Go button is taken as the second child of the wheel view, so this line depends
            // on that view's child order.
            View go = ((ViewGroup) root.findViewById(R.id.wheelSurfView)).getChildAt(1);
            long gold = t.gold();
            for (int draw = 1; draw <= 2; draw++) {
                PlaysTestSupport.tap(go);
                // After draw 1 the counter must read day - 1, and after draw 2 it must read day -
                // 2.
                int expected = day - draw;
                PlaysTestSupport.until("draws left " + expected, () -> left.getText().toString().equals(String.valueOf(expected)));
                t.close(CircleLotteryDialogFragment.class);
                // With a starting gold of g, the total becomes g + 200 and then g + 400. 200L
                // keeps the product in long arithmetic.
                assertEquals(gold + 200L * draw, t.gold());
                // One second of main-looper time lets delayed main-thread work from the spin run
                // before the next tap.
                ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
            }
            assertEquals(2, t.used("lottery"));
        } finally {
            Plays.get().bank.prizes.put("lottery", saved);
        }
    }
}
