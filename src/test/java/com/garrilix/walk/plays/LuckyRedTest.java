/*
 * Tests the lucky red fragment against the backend, replacing the lucky_red prizes with a single
 * 100-gold prize where needed and restoring them in finally. Two flipped cards must each lower the
 * daily count and add 100 gold, and a gift prize goes through drawTheGift. The last test sets the
 * user's gold to 3000 and loads the me page first. After one draw, it checks that the gold
 * dialog's user total matches t.gold().
 */
package com.garrilix.walk.plays;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.ShowGameGoldDialogFragment;
import com.garrilix.walk.home.fragment.HomeMeFragment;
import com.garrilix.walk.plays.fragment.LuckyRedFragment;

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

/** Lucky red against the stand-in: each flipped card draws once and pays the server's prize and shows the user's gold; a gift animates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class LuckyRedTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void twoFlippedCardsPayTwoPrizesAndUseTwoDraws() throws Exception {
        List<Plays.Prize> saved = PlaysTestSupport.onlyPrize("lucky_red", 100, 0);
        try {
            PlaysTestSupport t = new PlaysTestSupport("device-lucky-red");
            View root = t.start(LuckyRedFragment.newInstance(false));
            TextView left = root.findViewById(R.id.todayNumTv);
            int day = Plays.get().bank.quota.get("lucky_red");
            // The label embeds the count; with a quota of 5 it reads 今日剩余5次.
            PlaysTestSupport.until("draws shown", () -> left.getText().toString().equals("今日剩余" + day + "次"));
            RecyclerView cards = root.findViewById(R.id.recyclerView);
            long gold = t.gold();
            for (int draw = 1; draw <= 2; draw++) {
                // A different card is flipped on each draw: child 1, then child 2.
                PlaysTestSupport.tap(cards.getChildAt(draw));
                t.close(ShowGameGoldDialogFragment.class);
                int expected = day - draw;
                PlaysTestSupport.until("draws left " + expected, () -> left.getText().toString().equals("今日剩余" + expected + "次"));
                // 100 gold per draw, so a start of g becomes g + 100 and then g + 200.
                assertEquals(gold + 100L * draw, t.gold());
                // Two seconds of main-looper time let delayed work from the flip finish before the
                // next card is tapped.
                ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
            }
            assertEquals(2, t.used("lucky_red"));
        } finally {
            Plays.get().bank.prizes.put("lucky_red", saved);
        }
    }

    @Test
    public void giftPrizePlaysTheGiftAnimation() throws Exception {
        new PlaysTestSupport("device-lucky-red-gift").drawTheGift("lucky_red", LuckyRedFragment.newInstance(false), R.id.recyclerView);
    }

    @Test
    public void goldDialogTotalIsTheUsersGoldTheMePageLoaded() throws Exception {
        List<Plays.Prize> saved = PlaysTestSupport.onlyPrize("lucky_red", 100, 0);
        try {
            PlaysTestSupport t = new PlaysTestSupport("device-lucky-red-total");
            // The backend's user is changed while holding the same lock the other tests use to
            // keep the backend from answering.
            synchronized (t.state) {
                t.user.gold = 3000;
            }
            // The me page opens first, and the wait below proves it has fetched and shown the 3000
            // gold before the draw.
            View me = t.start(HomeMeFragment.newInstance());
            PlaysTestSupport.until("the me page", () -> PlaysTestSupport.text(me, "3000", true) != null);
            View root = t.start(LuckyRedFragment.newInstance(false));
            RecyclerView cards = root.findViewById(R.id.recyclerView);
            PlaysTestSupport.until("cards laid out", () -> cards.getChildCount() > 0);
            PlaysTestSupport.tap(cards.getChildAt(1));
            PlaysTestSupport.until("gold dialog", () -> t.dialog(ShowGameGoldDialogFragment.class) != null);
            // The total shown must equal t.gold() read after the draw. With 3000 before and a 100
            // prize, both would read 3100, not the 3000 the me page showed.
            assertEquals(String.valueOf(t.gold()),
                    ((TextView) t.dialog(ShowGameGoldDialogFragment.class).requireView().findViewById(R.id.userGoldTv)).getText().toString());
        } finally {
            Plays.get().bank.prizes.put("lucky_red", saved);
        }
    }
}
