package unnamed;

import com.garrilix.common.bean.GoldBean;

/**
 * Claims the gold of a watched reward video from the backend (path gold/reward): the task's
 * reward, or, with the id of an earlier gold record (did), that gold once more (doubling).
 */
public class GoldRewardRequest {
    private final GoldCallback<GoldBean> callback;

    public GoldRewardRequest(GoldCallback<GoldBean> callback) {
        this.callback = callback;
    }

    public void execute(String userId, String did, String taskId) {
        ApiClient.post("gold/reward", ApiClient.params("uid", userId, "did", did, "task_id", taskId), GoldBean.class,
                new ApiClient.Callback<GoldBean>() {
                    @Override
                    public void onSuccess(GoldBean data, int code) {
                        callback.onSuccess(data, code);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        callback.onFail(msg, code);
                    }
                });
    }
}
