package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.walk.ToolClockInBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Charging clock-ins: one a day, recorded by the backend for the signed-in user, and the days of
 * a month that have one.
 */
public class ClockInPresenter {
    private Activity activity;

    public ClockInPresenter(Activity activity) {
        this.activity = activity;
    }

    public void submitClockIn(ToolClockInBean bean) {
        ApiClient.post("clockin/submit", ApiClient.params("uid", UserManager.getInstance().getUserId(),
                "ym", bean.getYm(), "date", bean.getDate()), Object.class, new ApiClient.Callback<Object>() {
            @Override
            public void onSuccess(Object data, int code) {
            }

            @Override
            public void onError(String msg, int code) {
                LogUtil.e("ClockInPresenter", msg);
            }
        });
    }

    /** The dates (yyyy-MM-dd) of month ym (yyyy-MM) with a clock-in; nothing once released. */
    public void loadRecords(String ym, ApiClient.Callback<List<String>> callback) {
        ApiClient.post("clockin/list", ApiClient.params("uid", UserManager.getInstance().getUserId(), "ym", ym),
                new TypeToken<List<String>>() {
                }.getType(), new ApiClient.Callback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data, int code) {
                        if (activity != null) callback.onSuccess(data, code);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (activity != null) callback.onError(msg, code);
                    }
                });
    }

    public void release() {
        activity = null;
    }
}
