package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.AnswerIdiomAnswerBean;
import com.garrilix.common.bean.walk.AnswerIdiomPageBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.walk.plays.fragment.AnswerIdiomFragment;

/**
 * The idiom crossword against the backend: the level page (idiom/page), a solved level
 * (idiom/answer), a red pack opened after its video (idiom/red) and more plays for a video
 * (idiom/plays).
 */
public class IdiomPagePresenter {
    private final AnswerIdiomFragment view;

    public IdiomPagePresenter(FragmentActivity activity, AnswerIdiomFragment view) {
        this.view = view;
    }

    private String uid() {
        return UserManager.getInstance().getUserId();
    }

    public void loadPage() {
        ApiClient.post("idiom/page", ApiClient.params("uid", uid()), AnswerIdiomPageBean.class,
                new ApiClient.Callback<AnswerIdiomPageBean>() {
                    @Override
                    public void onSuccess(AnswerIdiomPageBean data, int code) {
                        view.onPageLoaded(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        view.onLoadFailed(code, msg);
                    }
                });
    }

    /** status "0": every idiom of the level is filled in right. */
    public void submitAnswer(int questionNum, String status) {
        ApiClient.post("idiom/answer", ApiClient.params("uid", uid(), "question_num", String.valueOf(questionNum),
                "status", status), AnswerIdiomAnswerBean.class, new ApiClient.Callback<AnswerIdiomAnswerBean>() {
            @Override
            public void onSuccess(AnswerIdiomAnswerBean data, int code) {
                view.onAnswerResult(data);
            }

            @Override
            public void onError(String msg, int code) {
                view.onLoadFailed(code, msg);
                view.refreshData();
            }
        });
    }

    /** After the red pack's video: pass is the red pack of the level just solved, else the timed one. */
    public void handleRedPackReward(boolean pass) {
        ApiClient.post("idiom/red", ApiClient.params("uid", uid(), "pass", pass ? "1" : "0"), AnswerKingRedBean.class,
                new ApiClient.Callback<AnswerKingRedBean>() {
                    @Override
                    public void onSuccess(AnswerKingRedBean data, int code) {
                        view.onAnswerKingRed(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        view.onLoadFailed(code, msg);
                        view.refreshData();
                    }
                });
    }

    /** After the play-count video: more plays for today, then the page again. */
    public void onContinue() {
        ApiClient.post("idiom/plays", ApiClient.params("uid", uid()), Object.class, new ApiClient.Callback<Object>() {
            @Override
            public void onSuccess(Object data, int code) {
                view.refreshData();
            }

            @Override
            public void onError(String msg, int code) {
                view.onLoadFailed(code, msg);
            }
        });
    }
}
