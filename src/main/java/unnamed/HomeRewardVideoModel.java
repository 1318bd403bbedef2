package unnamed;

import com.garrilix.common.bean.walk.RewardVideoBean;

/**
 * Claims the gold of a finished reward-video task on the main tab.
 */
public class HomeRewardVideoModel {
    /** The request type handed back with the result. */
    public static final int REQUEST_TASK = 1;

    private final RewardVideoCallback<RewardVideoBean> callback;

    public HomeRewardVideoModel(RewardVideoCallback<RewardVideoBean> callback) {
        this.callback = callback;
    }

    public void loadTask(String uid, String task) {
        ApiClient.post("video/task", ApiClient.params("uid", uid, "task", task), RewardVideoBean.class,
                new ApiClient.Callback<RewardVideoBean>() {
                    @Override
                    public void onSuccess(RewardVideoBean data, int code) {
                        callback.onLoadDataSuccess(data, REQUEST_TASK);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        callback.onLoadDataFail(msg, REQUEST_TASK);
                    }
                });
    }
}
