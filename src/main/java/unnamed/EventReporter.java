package unnamed;

import android.os.Bundle;

import com.garrilix.common.bean.GoldBean;

/**
 * Claims the gold of a task the user finished (path task/claim), e.g. an H5 banner task after its
 * page was browsed. The gold goes to the view's showReward, a refusal to its showError. The screens
 * call the claim and the tear-down under several names; each is the same request.
 */
public class EventReporter {
    private DayAtmView view;

    public EventReporter(DayAtmView view) {
        this.view = view;
    }

    public void report(String userId, String taskId) {
        ApiClient.post("task/claim", ApiClient.params("uid", userId, "task_id", taskId), GoldBean.class,
                new ApiClient.Callback<GoldBean>() {
                    @Override
                    public void onSuccess(GoldBean data, int code) {
                        if (view != null && data != null) view.showReward(data, data.getMsg());
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (view != null) view.showError(msg);
                    }
                });
    }

    public void requestAd(String userId, String taskId) {
        report(userId, taskId);
    }

    public void requestGold(String userId, String taskId) {
        report(userId, taskId);
    }

    public void reportAd(String userId, String taskId) {
        report(userId, taskId);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStop() {
    }

    /** Drops the view: answers that arrive later are ignored. */
    public void release() {
        view = null;
    }

    public void destroy() {
        release();
    }

    public void onDestroy() {
        release();
    }
}
