package unnamed;

import com.garrilix.common.bean.walk.GIAnswerBean;
import com.garrilix.common.bean.walk.GIQuestionBean;

/** What the idiom-guess view reports: a banner task opened, and an answer's result. */
public interface AnswerCallback {
    void onTaskClick(String taskId);

    void onAnswer(GIQuestionBean question, GIAnswerBean answer, boolean lastDraw);
}
