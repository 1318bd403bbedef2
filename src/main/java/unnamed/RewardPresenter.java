package unnamed;

import android.text.TextUtils;

import com.garrilix.common.bean.GoldBean;

/**
 * Claims the gold of a finished task from the backend (path gold/reward) for a gold dialog. The
 * view gets onGoldReceived(gold, tag): tag is the id of the new gold record, which a reward video
 * can double, or msg ("local", "double") when the caller gave one; or onRewardVideoError with the
 * backend's message ("done" once today's tasks are all done).
 */
public class RewardPresenter {
    private final DayAtmView view;

    public RewardPresenter(DayAtmView view) {
        this.view = view;
    }

    public void load(String userId, String type, String msg, String source, String taskId, String extra) {
        ApiClient.post("gold/reward", ApiClient.params("uid", userId, "type", type, "msg", msg, "source", source,
                "task_id", TextUtils.isEmpty(taskId) ? type : taskId, "extra", extra), GoldBean.class,
                new ApiClient.Callback<GoldBean>() {
                    @Override
                    public void onSuccess(GoldBean data, int code) {
                        view.onGoldReceived(data, TextUtils.isEmpty(msg) ? data.getDid() : msg);
                    }

                    @Override
                    public void onError(String message, int code) {
                        view.onRewardVideoError(message);
                    }
                });
    }
}
