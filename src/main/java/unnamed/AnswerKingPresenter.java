/*
 * Posts three quiz requests through ApiClient and hands each parsed answer to the
 * AnswerKingFragment on the main looper. Every callback checks view first, so answers that arrive
 * after release are dropped. An error from an answer or red-pack request is reported and then
 * followed by a fresh page request, so the fragment reloads. An error from the page request itself
 * is only reported, so it cannot loop. The activity argument is not kept.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.AnswerKingAnswerBean;
import com.garrilix.common.bean.walk.AnswerKingPageBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.walk.plays.fragment.AnswerKingFragment;

/**
 * The answer-king quiz against the backend: the page with today's question (king/page), an answer
 * (king/answer) and a red pack opened after its video (king/red). Answers reach the fragment until
 * release().
 */
public class AnswerKingPresenter {
    /**
     * Not final because release sets it to null, and each callback reads it only when it runs.
     */
    private AnswerKingFragment view;

    public AnswerKingPresenter(FragmentActivity activity, AnswerKingFragment view) {
        this.view = view;
    }

    private String uid() {
        // Read on each request, so every request carries the user signed in at that moment.
        return UserManager.getInstance().getUserId();
    }

    public void requestPage() {
        ApiClient.post("king/page", ApiClient.params("uid", uid()), AnswerKingPageBean.class,
                new ApiClient.Callback<AnswerKingPageBean>() {
                    @Override
                    public void onSuccess(AnswerKingPageBean data, int code) {
                        // data is null when the answer's data field is missing or null; it is
                        // passed on as is.
                        if (view != null) view.showPage(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (view != null) view.onAnswerError(code, msg);
                    }
                });
    }

    public void submitAnswer(int questionId, String answer) {
        // The question id goes as a decimal string. A null answer is dropped from the params by
        // ApiClient.params.
        ApiClient.post("king/answer", ApiClient.params("uid", uid(), "id", String.valueOf(questionId), "answer", answer),
                AnswerKingAnswerBean.class, new ApiClient.Callback<AnswerKingAnswerBean>() {
                    @Override
                    public void onSuccess(AnswerKingAnswerBean data, int code) {
                        if (view != null) view.onAnswerResult(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (view == null) return;
                        view.onAnswerError(code, msg);
                        // ApiClient runs requests one at a time in order, so this page is read
                        // after the failed answer and shows the backend's current state.
                        requestPage();
                    }
                });
    }

    /** After the red pack's video: auto is the pack of a full progress bar, else the timed small one. */
    public void onContinue(boolean auto) {
        // auto is sent as "1" for the full-bar pack and "0" for the timed one.
        ApiClient.post("king/red", ApiClient.params("uid", uid(), "auto", auto ? "1" : "0"), AnswerKingRedBean.class,
                new ApiClient.Callback<AnswerKingRedBean>() {
                    @Override
                    public void onSuccess(AnswerKingRedBean data, int code) {
                        if (view != null) view.onAnswerKingRed(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (view == null) return;
                        view.onAnswerError(code, msg);
                        requestPage();
                    }
                });
    }

    public void release() {
        // Only drops the reference. Requests already sent still finish, and their callbacks then
        // find view null and do nothing.
        view = null;
    }
}
