package com.garrilix.walk.plays;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.walk.R;
import com.garrilix.walk.plays.fragment.AnswerKingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/** The answer-king quiz against the stand-in: a wrong choice keeps the question, a right one moves on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class AnswerKingTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    private static TextView choice(View root, String text) {
        RecyclerView keys = root.findViewById(R.id.answerKeyRv);
        for (int i = 0; i < keys.getChildCount(); i++) {
            TextView key = keys.getChildAt(i).findViewById(R.id.answerKeyTv);
            if (text == null ? key != null : key.getText().toString().equals(text)) return key;
        }
        return null;
    }

    @Test
    public void wrongAnswerKeepsTheQuestionRightAnswerMovesOn() throws Exception {
        PlaysTestSupport t = new PlaysTestSupport("device-king");
        View root = t.start(new AnswerKingFragment());
        TextView question = root.findViewById(R.id.questionTv);
        PlaysTestSupport.until("first question", () -> question.getText().length() > 0);
        String first = question.getText().toString();
        assertEquals("“画蛇添足”比喻什么？", first);

        // A wrong choice shakes, is sent, counted, and the same question comes back.
        PlaysTestSupport.tap((View) choice(root, "锦上添花").getParent());
        PlaysTestSupport.until("wrong answer counted", () -> t.used("king") == 1);
        // The reloaded page draws the choices plain again (the wrong one was white on red).
        PlaysTestSupport.until("page again", () -> choice(root, "锦上添花").getCurrentTextColor() != Color.WHITE);
        assertEquals(first, question.getText().toString());

        // The right one moves on to the next question and raises the streak and the red-pack bar.
        PlaysTestSupport.tap((View) choice(root, "多此一举").getParent());
        PlaysTestSupport.until("next question", () -> !first.equals(question.getText().toString()));
        assertEquals("一年有几个季节？", question.getText().toString());
        assertEquals("连续答对：1", ((TextView) root.findViewById(R.id.alwaysRightTv)).getText().toString());
        assertEquals("1/3", ((TextView) root.findViewById(R.id.progressRedTv)).getText().toString());
        assertEquals(2, t.used("king"));
    }

    @Test
    public void noAnswersLeftShowsTheServersMessageInsteadOfChoices() throws Exception {
        PlaysTestSupport t = new PlaysTestSupport("device-king-quota");
        t.useUp("king");
        View root = t.start(new AnswerKingFragment());
        TextView question = root.findViewById(R.id.questionTv);
        PlaysTestSupport.until("quota message", () -> question.getText().length() > 0);
        assertEquals("今日答题次数已用尽，明日再来", question.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.answerKeyRv).getVisibility());
    }
}
