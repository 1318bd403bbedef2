package unnamed;

import com.garrilix.common.bean.walk.GIAnswerBean;
import com.garrilix.common.bean.walk.GIQuestionBean;

/** The idiom-guess screen as GuessIdiomCallback drives it. */
public interface GuessIdiomView {
    void onQuestionLoaded(GIQuestionBean question, GIAnswerBean answer, boolean flag);

    void reloadContent();

    void setupStatusBar();

    /** The task id whose gold the screen claims after the next "ad" message. */
    void setPendingAd(String requestId);
}
