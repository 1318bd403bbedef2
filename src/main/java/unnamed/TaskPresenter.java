package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.walk.DayAtmBean;
import com.garrilix.walk.plays.fragment.DayAtmFragment;

/**
 * The daily ATM's data: balance, today's payouts, links, the task list with its counts and
 * countdowns, and the browse (sw) tasks. Answers that arrive after release() are dropped.
 */
public class TaskPresenter {

    private final DayAtmFragment fragment;
    private boolean released;

    public TaskPresenter(Activity activity, DayAtmFragment fragment) {
        this.fragment = fragment;
    }

    public void loadTasks() {
        ApiClient.post("atm/page", ApiClient.params("uid", UserManager.getInstance().getUserId()), DayAtmBean.class,
                new ApiClient.Callback<DayAtmBean>() {
                    @Override
                    public void onSuccess(DayAtmBean data, int code) {
                        if (released) return;
                        if (data == null) {
                            fragment.onDataFail("");
                        } else {
                            fragment.onDataLoaded(data);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (!released) fragment.onDataFail(msg);
                    }
                });
    }

    public void release() {
        released = true;
    }
}
