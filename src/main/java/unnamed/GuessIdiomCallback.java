package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.GIAnswerBean;
import com.garrilix.common.bean.walk.GIPageBean;
import com.garrilix.common.bean.walk.GIQuestionBean;
import com.garrilix.walk.plays.fragment.GuessIdiomFragment;

/**
 * Builds the idiom-guess page (plays.view.GuessIdiomView) and runs it against the backend: today's
 * counts (gi/page), the current question (gi/question) and an answer (gi/answer), whose result
 * goes to the fragment's gold dialog. Once that closes, the next question loads; a wrong answer
 * leaves the same one.
 */
public class GuessIdiomCallback implements AnswerCallback {
    private final com.garrilix.walk.plays.view.GuessIdiomView view;
    private final GuessIdiomView screen;

    public GuessIdiomCallback(FragmentActivity activity, GuessIdiomFragment fragment, boolean fromHome) {
        this.screen = fragment;
        this.view = new com.garrilix.walk.plays.view.GuessIdiomView(activity, this, this, fromHome);
    }

    private String uid() {
        return UserManager.getInstance().getUserId();
    }

    public void init(Bundle savedInstanceState) {
        view.onCreateView(savedInstanceState);
    }

    public View getView() {
        return view.getView();
    }

    public void onLoading() {
        ApiClient.post("gi/page", ApiClient.params("uid", uid()), GIPageBean.class, new ApiClient.Callback<GIPageBean>() {
            @Override
            public void onSuccess(GIPageBean data, int code) {
                view.onPageDataLoaded(data);
            }

            @Override
            public void onError(String msg, int code) {
                view.onDataError(code, msg);
            }
        });
        ApiClient.post("gi/question", ApiClient.params("uid", uid()), GIQuestionBean.class, new ApiClient.Callback<GIQuestionBean>() {
            @Override
            public void onSuccess(GIQuestionBean data, int code) {
                if (data != null) view.showQuestion(data);
            }

            @Override
            public void onError(String msg, int code) {
                view.onDataError(code, msg);
            }
        });
    }

    /** Whether the answer about to be sent uses today's last draw; the view hands it back with the answer. */
    public void onLastDraw(boolean lastDraw) {
    }

    public void answer(String questionId, String optionId) {
        ApiClient.post("gi/answer", ApiClient.params("uid", uid(), "id", questionId, "option_id", optionId),
                GIAnswerBean.class, new ApiClient.Callback<GIAnswerBean>() {
                    @Override
                    public void onSuccess(GIAnswerBean data, int code) {
                        view.submitAnswer(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        view.onDataError(code, msg);
                        reload();
                    }
                });
    }

    @Override
    public void onAnswer(GIQuestionBean question, GIAnswerBean answer, boolean lastDraw) {
        screen.onQuestionLoaded(question, answer, lastDraw);
    }

    @Override
    public void onTaskClick(String taskId) {
        screen.setPendingAd(taskId);
    }

    /** The answer's gold dialog closed: the next question (the same one after a wrong answer). */
    public void setAnswerFlag(boolean lastDraw) {
        reload();
    }

    public void reload() {
        onLoading();
    }

    public void onAppInstallDismissed() {
        reload();
    }

    public void onShow() {
        view.onVisible();
    }

    public void onResume() {
        view.startBannerAutoPlay();
    }

    public void destroy() {
        view.releaseAnimation();
    }
}
