package unnamed;

import com.garrilix.common.bean.GoldBean;

/**
 * The floating red packet of the main tab: after its answer video, claims its gold for the view.
 */
public class FloatingHbModel {
    /** The reward's task id on the backend. */
    public static final String TASK_ID = "floating_hb";

    private final DayAtmView view;

    public FloatingHbModel(DayAtmView view) {
        this.view = view;
    }

    public void request() {
        new GoldRewardRequest(new GoldCallback<GoldBean>() {
            @Override
            public void onFail(String msg, int code) {
                view.showError(msg);
            }

            @Override
            public void onSuccess(GoldBean data, int code) {
                view.showReward(data, TASK_ID);
            }
        }).execute(UserManager.getInstance().getUserId(), "", TASK_ID);
    }
}
