/*
 * Plays the idiom-guess fragment against the backend, reading the idiom from the text cells in
 * questionLLy and tapping answer options by their text. One test answers wrong and then right, and
 * checks the quota, gold and next idiom. Another holds the backend's state lock so the right
 * answer is still pending when the host stops, then checks the gold after restart. A third uses up
 * the quota first and expects the hint with no cells.
 */
package com.garrilix.walk.plays;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.GIGoldDialogFragment;
import com.garrilix.walk.plays.fragment.GuessIdiomFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.Plays;
import unnamed.SpHelper;

/** The idiom guess against the stand-in: a wrong character keeps the idiom, the right one pays and moves on; an answer arriving while stopped shows on return; none left, no idiom. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class GuessIdiomTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    /**
     * Joins the cell texts and writes _ for each empty cell. Three filled cells and a trailing
     * blank therefore read as 画龙点_.
     */
    private static String idiom(View root) {
        LinearLayout cells = root.findViewById(R.id.questionLLy);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            CharSequence ch = ((TextView) cells.getChildAt(i)).getText();
            shown.append(ch.length() == 0 ? "_" : ch);
        }
        return shown.toString();
    }

    @Test
    public void wrongCharacterKeepsTheIdiomRightOnePaysAndMovesOn() throws Exception {
        PlaysTestSupport t = new PlaysTestSupport("device-guess");
        View root = t.start(GuessIdiomFragment.newInstance(false));
        PlaysTestSupport.until("first idiom", () -> idiom(root).equals("画龙点_"));
        View options = root.findViewById(R.id.answerLLy);

        PlaysTestSupport.tap(PlaysTestSupport.text(options, "晴", true));
        // The wrong answer also opens the gold dialog, and it is closed before the count is
        // checked.
        t.close(GIGoldDialogFragment.class);
        // The wrong answer alone has used one guess.
        assertEquals(1, t.used("guess"));
        PlaysTestSupport.until("same idiom again", () -> idiom(root).equals("画龙点_"));

        // Gold is read after the wrong answer, so the check below measures only the right answer's
        // reward.
        long gold = t.gold();
        PlaysTestSupport.tap(PlaysTestSupport.text(options, "睛", true));
        t.close(GIGoldDialogFragment.class);
        assertEquals(gold + Plays.get().bank.gold.get("guess_right"), t.gold());
        PlaysTestSupport.until("next idiom", () -> idiom(root).equals("守_待兔"));
        // One wrong and one right answer each took a guess, so with a quota of 10 the label would
        // show 8.
        int left = Plays.get().bank.quota.get("guess") - 2;
        assertEquals("今日剩余次数：" + left + "次", ((TextView) root.findViewById(R.id.todayNumTv)).getText().toString());
    }

    @Test
    public void answerArrivingWhileStoppedShowsItsOwnGoldOnReturn() throws Exception {
        PlaysTestSupport t = new PlaysTestSupport("device-guess-stopped");
        View root = t.start(GuessIdiomFragment.newInstance(false));
        PlaysTestSupport.until("first idiom", () -> idiom(root).equals("画龙点_"));
        View options = root.findViewById(R.id.answerLLy);
        PlaysTestSupport.tap(PlaysTestSupport.text(options, "晴", true));
        t.close(GIGoldDialogFragment.class);
        PlaysTestSupport.until("same idiom again", () -> idiom(root).equals("画龙点_"));

        // KEY_USER_GOLD is stored as a decimal string. Reading it before the pending answer lets
        // the last check add exactly one reward.
        int stored = Integer.parseInt(SpHelper.INSTANCE.getString("KEY_USER_GOLD", "0"));
        // The stand-in answers nothing while the test holds its state: the screen stops first.
        synchronized (t.state) {
            PlaysTestSupport.tap(PlaysTestSupport.text(options, "睛", true));
            // Pause, state saving and stop all happen while the backend still cannot reply, so the
            // answer to the tap is pending while the fragment is stopped.
            t.host.pause().saveInstanceState(new Bundle()).stop();
        }
        // Runs after the lock is released and before the restart, so the host is still stopped at
        // this point.
        PlaysTestSupport.answered();
        t.host.restart().resume();
        PlaysTestSupport.until("gold dialog", () -> t.dialog(GIGoldDialogFragment.class) != null);
        int gold = Plays.get().bank.gold.get("guess_right");
        TextView shown = t.dialog(GIGoldDialogFragment.class).requireView().findViewById(R.id.goldTv);
        // The dialog shows this answer's own reward, not the user's total.
        assertEquals("恭喜获得" + gold + "金币", shown.getText().toString());
        // The stored gold rises by exactly one reward: 500 stored plus a reward of 20 must read
        // "520".
        assertEquals(String.valueOf(stored + gold), SpHelper.INSTANCE.getString("KEY_USER_GOLD", ""));
    }

    @Test
    public void noGuessesLeftShowsTheHintAndNoIdiom() throws Exception {
        PlaysTestSupport t = new PlaysTestSupport("device-guess-quota");
        // The day's guesses are spent before the fragment asks for its page.
        t.useUp("guess");
        View root = t.start(GuessIdiomFragment.newInstance(false));
        // The banner is asked for after the page and the question: once it shows, both have answered.
        PlaysTestSupport.until("banner", () -> root.findViewById(R.id.bannerAdView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.hintTv).getVisibility());
        // No idiom cells are built when no guess is left.
        assertEquals(0, ((LinearLayout) root.findViewById(R.id.questionLLy)).getChildCount());
    }
}
