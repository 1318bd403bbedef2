package unnamed;

import android.content.Context;

import com.garrilix.common.bean.GoldBean;

/**
 * Claims the gold of a browse (H5) task once its page was viewed long enough; the answer goes to
 * the screen as a reward (showReward) or an error (showError).
 */
public class RewardVideoPresenter {

    private final DayAtmView view;

    public RewardVideoPresenter(Context context, DayAtmView view) {
        this.view = view;
    }

    public void rewardGold(String taskId) {
        ApiClient.post("atm/sw/reward", ApiClient.params("uid", UserManager.getInstance().getUserId(), "task_id", taskId),
                GoldBean.class, new ApiClient.Callback<GoldBean>() {
                    @Override
                    public void onSuccess(GoldBean data, int code) {
                        view.showReward(data, data == null ? "" : data.getMsg());
                    }

                    @Override
                    public void onError(String msg, int code) {
                        view.showError(msg);
                    }
                });
    }

    public void showGoldAd(String taskId) {
        rewardGold(taskId);
    }
}
