package unnamed;

import com.garrilix.common.bean.ccy.RedPackageBean;

/**
 * The red-pack rain's reward: the backend pays the user one red pack for a finished rain and answers
 * the amount, the new balance and what is still missing to withdraw.
 */
public class RedPackLoader {

    private final RedPackCallback<RedPackageBean> callback;

    public RedPackLoader(RedPackCallback<RedPackageBean> callback) {
        this.callback = callback;
    }

    public void load(String userId) {
        ApiClient.post("hby/redpack", ApiClient.params("uid", userId), RedPackageBean.class, callback);
    }
}
