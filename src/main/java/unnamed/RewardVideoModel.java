package unnamed;

import com.garrilix.common.bean.walk.RewardVideoBean;

/**
 * Claims the gold of a reward-video task (the daily ATM's "ltvVideo" task, by its rand_str) after
 * its video was watched; the backend counts the task and starts its countdown.
 */
public class RewardVideoModel {

    public static final int REQUEST_REWARD = 1;

    private final RewardVideoCallback<RewardVideoBean> callback;

    public RewardVideoModel(RewardVideoCallback<RewardVideoBean> callback) {
        this.callback = callback;
    }

    public void loadReward(String userId, String task) {
        ApiClient.post("atm/task/reward", ApiClient.params("uid", userId, "task", task), RewardVideoBean.class,
                new ApiClient.Callback<RewardVideoBean>() {
                    @Override
                    public void onSuccess(RewardVideoBean data, int code) {
                        callback.onLoadDataSuccess(data, REQUEST_REWARD);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        callback.onLoadDataFail(msg, REQUEST_REWARD);
                    }
                });
    }
}
