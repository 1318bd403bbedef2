package unnamed;

import com.garrilix.common.bean.tx.WechatBean;

/**
 * What the account-binding helpers (WechatBindHelper, ZfbBindHelper) tell a screen. A failed
 * WeChat bind is reported as onWxBindFailed; screens that declare it as onBindWxFailed get it too.
 */
public interface AuthCallback {
    void onWechatBound(WechatBean bean);

    default void onWxBindFailed(String msg) {
        onBindWxFailed(msg);
    }

    default void onBindWxFailed(String msg) {
    }

    default void onZfbBound() {
    }

    default void onZfbBindFailed(String msg) {
    }
}
