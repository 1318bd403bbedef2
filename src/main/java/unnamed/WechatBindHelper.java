package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.BindWXEvent;

import org.greenrobot.eventbus.EventBus;

import standin.WechatLogin;

/**
 * Binds the user's WeChat for withdrawals. startBind asks WeChat for an auth code; the code comes
 * back as a BindWXEvent with the caller's position, and the caller hands it to bindWithCode, which
 * binds it on the backend. Both steps are also called by the names bindWx and handleCode.
 */
public class WechatBindHelper {
    private final AuthCallback listener;

    public WechatBindHelper(Activity activity, AuthCallback listener) {
        this.listener = listener;
    }

    public void startBind(String position) {
        WechatLogin.authorize(position, new WechatLogin.Listener() {
            @Override
            public void onCode(String code, String state) {
                EventBus.getDefault().post(new BindWXEvent(code, state));
            }

            @Override
            public void onCancel(String state) {
                listener.onWxBindFailed("cancel");
            }
        });
    }

    public void bindWx(String position) {
        startBind(position);
    }

    public void bindWithCode(String code) {
        ApiClient.post("bind/wx", ApiClient.params("uid", UserManager.getInstance().getUserId(), "code", code), WechatBean.class,
                new ApiClient.Callback<WechatBean>() {
                    @Override
                    public void onSuccess(WechatBean data, int code) {
                        listener.onWechatBound(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        listener.onWxBindFailed(msg);
                    }
                });
    }

    public void handleCode(String code) {
        bindWithCode(code);
    }
}
