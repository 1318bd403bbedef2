package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.GoldBean;

/**
 * Claims the gold of a finished task (an H5 ad task, a reward video) for the screen.
 */
public class RewardVideoPresenter {
    private final DayAtmView view;

    public RewardVideoPresenter(Activity activity, DayAtmView view) {
        this.view = view;
    }

    public void showGoldAd(String taskId) {
        new GoldRewardRequest(new GoldCallback<GoldBean>() {
            @Override
            public void onFail(String msg, int code) {
                view.showError(msg);
            }

            @Override
            public void onSuccess(GoldBean data, int code) {
                view.showReward(data, taskId);
            }
        }).execute(UserManager.getInstance().getUserId(), "", taskId);
    }

    public void rewardGold(String taskId) {
        showGoldAd(taskId);
    }
}
