/*
 * Exercises the lucky flop fragment against the backend. Two flops with a single 300-gold prize
 * must each lower the shown count and pay. A spent quota must turn every tap into the same refusal
 * toast. A rules tap made before the page answers must open nothing, and a gift prize goes through
 * drawTheGift. Tests that hold t.state act while the backend cannot answer. Tests that replace the
 * flop prizes restore them in finally.
 */
package com.garrilix.walk.plays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.LuckyFlopGoldDialogFragment;
import com.garrilix.walk.dialog.LuckyFlopRuleDialogFragment;
import com.garrilix.walk.plays.fragment.LuckyFlopFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.BackendServer;
import server.Plays;

/** Lucky flop against the stand-in: each flop draws once and pays the server's prize; none left, none drawn; a gift animates; the rules wait for the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class LuckyFlopTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void twoFlopsPayTwoPrizesAndUseTwoDraws() throws Exception {
        // Replaces the flop prizes for this test only. The finally block restores the saved list
        // even if an assertion fails.
        List<Plays.Prize> saved = PlaysTestSupport.onlyPrize("flop", 300, 0);
        try {
            PlaysTestSupport t = new PlaysTestSupport("device-flop");
            View root = t.start(new LuckyFlopFragment());
            TextView left = root.findViewById(R.id.todayNumTv);
            int day = Plays.get().bank.quota.get("flop");
            PlaysTestSupport.until("draws shown", () -> left.getText().toString().equals("今日剩余翻牌次数：" + day + "次"));
            RecyclerView cards = root.findViewById(R.id.LFRecyclerView);
            long gold = t.gold();
            for (int draw = 1; draw <= 2; draw++) {
                // A different card is tapped on each draw: child 1, then child 2.
                PlaysTestSupport.tap(cards.getChildAt(draw));
                // Closes the prize dialog that each flop opens before the count is checked.
                t.close(LuckyFlopGoldDialogFragment.class);
                int expected = day - draw;
                PlaysTestSupport.until("draws left " + expected, () -> left.getText().toString().equals("今日剩余翻牌次数：" + expected + "次"));
                // Each flop adds 300 gold, so a start of g becomes g + 300 and then g + 600.
                assertEquals(gold + 300L * draw, t.gold());
                // One second of main-looper time passes so delayed work from the flip has run
                // before the next tap.
                ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
            }
            assertEquals(2, t.used("flop"));
        } finally {
            Plays.get().bank.prizes.put("flop", saved);
        }
    }

    @Test
    public void noDrawsLeftRefusesTheFlop() throws Exception {
        PlaysTestSupport t = new PlaysTestSupport("device-flop-quota");
        // The quota is spent before the fragment loads, so the page reports 0 draws left.
        t.useUp("flop");
        View root = t.start(new LuckyFlopFragment());
        TextView left = root.findViewById(R.id.todayNumTv);
        PlaysTestSupport.until("no draws shown", () -> left.getText().toString().equals("今日剩余翻牌次数：0次"));
        RecyclerView cards = root.findViewById(R.id.LFRecyclerView);
        // A tap needs a laid-out child, so the test waits until the list has bound its cards.
        PlaysTestSupport.until("cards laid out", () -> cards.getChildCount() > 0);
        PlaysTestSupport.tap(cards.getChildAt(0));
        assertEquals("今日翻牌次数已用完，请明天再来！", ShadowToast.getTextOfLatestToast());
        // A refused tap leaves the cards free: the next tap is refused again, not ignored.
        ShadowToast.reset();
        PlaysTestSupport.tap(cards.getChildAt(0));
        assertEquals("今日翻牌次数已用完，请明天再来！", ShadowToast.getTextOfLatestToast());
        // Refused taps send no draws. The used count stays equal to the full daily quota.
        assertEquals(Plays.get().bank.quota.get("flop").intValue(), t.used("flop"));
    }

    @Test
    public void rulesTappedBeforeThePageLoadedDoNothingThenShowOnceItHas() throws Exception {
        PlaysTestSupport t = new PlaysTestSupport("device-flop-rules");
        View root;
        // The stand-in answers nothing while the test holds its state: flop/page has not answered.
        synchronized (t.state) {
            // The fragment starts and the rules are clicked while the backend cannot answer, so
            // the page data has not arrived yet.
            root = t.start(new LuckyFlopFragment());
            // performClick returns true because a click listener is attached, even though the tap
            // has no effect yet.
            assertTrue(root.findViewById(R.id.ruleTv).performClick());
        }
        TextView left = root.findViewById(R.id.todayNumTv);
        int day = Plays.get().bank.quota.get("flop");
        PlaysTestSupport.until("draws shown", () -> left.getText().toString().equals("今日剩余翻牌次数：" + day + "次"));
        // The early tap was not queued: even after the page loads, no rules dialog is open.
        assertNull(t.dialog(LuckyFlopRuleDialogFragment.class));
        PlaysTestSupport.tap(root.findViewById(R.id.ruleTv));
        PlaysTestSupport.until("rules shown", () -> t.dialog(LuckyFlopRuleDialogFragment.class) != null);
    }

    @Test
    public void giftPrizePlaysTheGiftAnimation() throws Exception {
        // drawTheGift takes the play's key, a fresh fragment and the id of that fragment's card
        // list.
        new PlaysTestSupport("device-flop-gift").drawTheGift("flop", new LuckyFlopFragment(), R.id.LFRecyclerView);
    }
}
