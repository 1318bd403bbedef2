package unnamed;

import android.os.Bundle;

import com.garrilix.common.bean.GoldBean;

/**
 * Reports that the user finished the ad whose id the me page holds, and claims its gold; the
 * result goes to the page. Answers that come after onDestroy are dropped.
 */
public class EventReporter {
    private final DayAtmView view;
    private boolean destroyed;

    public EventReporter(DayAtmView view) {
        this.view = view;
    }

    public void report(String userId, String adId) {
        new GoldRewardRequest(new GoldCallback<GoldBean>() {
            @Override
            public void onFail(String msg, int code) {
                if (!destroyed) view.showError(msg);
            }

            @Override
            public void onSuccess(GoldBean data, int code) {
                if (!destroyed) view.showReward(data, adId);
            }
        }).execute(userId, "", adId);
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
    }
}
