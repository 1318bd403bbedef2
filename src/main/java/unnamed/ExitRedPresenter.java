package unnamed;

import com.garrilix.common.bean.GoldBean;

/** Claims the exit red packet (after its reward video): the answer is the gold granted, a GoldBean. */
public class ExitRedPresenter {
    private final ResultCallback<GoldBean> callback;

    public ExitRedPresenter(ResultCallback<GoldBean> callback) {
        this.callback = callback;
    }

    public void request(String uid) {
        ApiClient.post("red/exit", ApiClient.params("uid", uid), GoldBean.class, new ApiClient.Callback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data, int code) {
                callback.onSuccess(data, code);
            }

            @Override
            public void onError(String msg, int code) {
                callback.onError(msg, code);
            }
        });
    }
}
