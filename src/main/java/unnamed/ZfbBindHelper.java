/*
 * Runs the bind as three chained steps: a backend request for an auth string, AliAuthHelper's
 * authorisation with that string, and a second request carrying the answer's auth code, user id
 * and open id. A failure at any step ends in onZfbBindFailed, and only the final request's success
 * calls onZfbBound.
 */
package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.walk.ZfbAuthBean;
import com.garrilix.walk.utils.ali.AliAuthHelper;

import kotlin.Unit;

/**
 * Binds the user's Alipay for withdrawals: the backend signs an auth string, Alipay authorises
 * it (AliAuthHelper), and the backend binds the account the answer names.
 */
public class ZfbBindHelper {
    private final Activity activity;
    private final AuthCallback listener;

    public ZfbBindHelper(Activity activity, AuthCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private static String uid() {
        return UserManager.getInstance().getUserId();
    }

    public void startZfbBind() {
        ApiClient.post("bind/zfb_auth", ApiClient.params("uid", uid()), ZfbAuthBean.class, new ApiClient.Callback<ZfbAuthBean>() {
            @Override
            public void onSuccess(ZfbAuthBean data, int code) {
                // A null answer hands null to authV2 instead of stopping here; each lambda returns
                // Unit.INSTANCE because the helper's callbacks are Kotlin functions returning
                // Unit.
                AliAuthHelper.INSTANCE.authV2(activity, data == null ? null : data.getAuth_str(), event -> {
                    bind(event.getAuthCode(), event.getUserId(), event.getALiPayOpenId());
                    return Unit.INSTANCE;
                }, () -> {
                    // This callback receives no detail, so the fixed text "auth failed" is all the
                    // listener learns.
                    listener.onZfbBindFailed("auth failed");
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void onError(String msg, int code) {
                listener.onZfbBindFailed(msg);
            }
        });
    }

    /**
     * uid is read again at this point rather than carried over from startZfbBind.
     */
    private void bind(String authCode, String userId, String openId) {
        ApiClient.post("bind/zfb", ApiClient.params("uid", uid(), "auth_code", authCode, "user_id", userId, "open_id", openId),
                Object.class, new ApiClient.Callback<Object>() {
                    @Override
                    public void onSuccess(Object data, int code) {
                        listener.onZfbBound();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        listener.onZfbBindFailed(msg);
                    }
                });
    }
}
