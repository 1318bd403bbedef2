package unnamed;

import com.garrilix.common.bean.walk.GlobBean;

/**
 * Claims the gold of a red envelope of the red-envelope group once its reward video was watched; the
 * task type is the envelope's id. The backend pays each envelope once per user.
 */
public class GlobRequest {

    private final HttpCallback<GlobBean> callback;

    public GlobRequest(HttpCallback<GlobBean> callback) {
        this.callback = callback;
    }

    public void execute(String taskType) {
        ApiClient.post("hongbao/open", ApiClient.params("uid", UserManager.getInstance().getUserId(), "hongbao_id", taskType),
                GlobBean.class, callback);
    }
}
