package com.garrilix.walk.plays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.plays.fragment.AnswerIdiomFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import server.BackendServer;
import server.Plays;

/**
 * The idiom crossword against the stand-in: a wrong character is taken back, the right ones solve
 * the level, and its red pack pays gold before the next level shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class AnswerIdiomTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    /** The shown key with this character, or null. */
    private static View key(View root, String ch) {
        RecyclerView keys = root.findViewById(R.id.idiomKeyRv);
        for (int i = 0; i < keys.getChildCount(); i++) {
            TextView key = keys.getChildAt(i).findViewById(R.id.idiomKeyTv);
            if (key.getVisibility() == View.VISIBLE && key.getText().toString().equals(ch)) return keys.getChildAt(i);
        }
        return null;
    }

    private static String cell(View root, int id) {
        RecyclerView grid = root.findViewById(R.id.idiomRv);
        return ((TextView) grid.findViewHolderForAdapterPosition(id).itemView.findViewById(R.id.idiomTv)).getText().toString();
    }

    @Test
    public void wrongCharacterIsTakenBackRightOnesPassTheLevelAndItsRedPackPays() throws Exception {
        PlaysTestSupport t = new PlaysTestSupport("device-idiom");
        View root = t.start(new AnswerIdiomFragment());
        PlaysTestSupport.until("level 1", () -> key(root, "心") != null && key(root, "水") != null);
        assertEquals("一", cell(root, 0));
        assertEquals("", cell(root, 1));

        // A wrong character goes into the chosen blank, flashes red and goes back to the keys.
        PlaysTestSupport.tap(key(root, "水"));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals("", cell(root, 1));
        assertTrue(key(root, "水") != null);
        assertEquals(0, t.used("idiom"));

        // The right ones complete the three idioms; the solved level is sent and opens its red pack.
        long gold = t.gold();
        for (String ch : new String[]{"心", "风", "焕"}) {
            PlaysTestSupport.tap(key(root, ch));
        }
        PlaysTestSupport.until("red pack", () -> t.dialog(RedPackAnswerDialogFragment.class) != null);
        assertEquals(1, t.used("idiom"));
        PlaysTestSupport.tap(t.dialog(RedPackAnswerDialogFragment.class).requireView().findViewById(R.id.openIv));
        PlaysTestSupport.until("gold dialog", () -> t.dialog(ShowGoldDialogFragment.class) != null);
        assertEquals("过关红包：恭喜获得" + Plays.get().bank.gold.get("idiom_red") + "金币",
                ((TextView) t.dialog(ShowGoldDialogFragment.class).requireView().findViewById(R.id.goldTv)).getText().toString());
        t.close(ShowGoldDialogFragment.class);
        assertEquals(gold + Plays.get().bank.gold.get("idiom_red"), t.gold());
        PlaysTestSupport.until("level 2", () -> key(root, "源") != null);
        assertEquals("三", cell(root, 0));
        assertEquals("剩余次数:" + (Plays.get().bank.quota.get("idiom") - 1) + "次",
                ((TextView) root.findViewById(R.id.playNumTitleTv)).getText().toString());
    }
}
