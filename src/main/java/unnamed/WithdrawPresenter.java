/*
 * Each public method posts one request for the current user and forwards its outcome to the
 * WithdrawCallback; the callback is the only state kept between calls. Some steps end in reloading
 * the page data: a successful unlock reloads it, and refreshStatus and refreshRecords reload it
 * directly. Failures go to onErrorMsg unless a method has its own failure callback.
 */
package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.common.bean.walk.WithdrawResult;

/**
 * The withdraw page's backend requests: the page data, a withdrawal, unlocking an option, the
 * captcha and phone checks. Results go to the page on the main looper.
 */
public class WithdrawPresenter {
    /** The backend refuses a withdrawal until the phone is verified. */
    public static final int CODE_VERIFY_PHONE = 11008;

    private final WithdrawCallback callback;

    public WithdrawPresenter(Activity activity, WithdrawCallback callback) {
        this.callback = callback;
    }

    /**
     * The id is read at each request instead of being held, so it follows whoever is logged in at
     * that moment.
     */
    private static String uid() {
        return UserManager.getInstance().getUserId();
    }

    public void loadUserInfo() {
        ApiClient.post("withdraw/info", ApiClient.params("uid", uid()), UserInfo.class, new ApiClient.Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, int code) {
                // A null body on success is dropped, so the page keeps what it already shows.
                if (data != null) callback.updateUserInfo(data);
            }

            @Override
            public void onError(String msg, int code) {
                callback.onErrorMsg(msg);
            }
        });
    }

    /** channel "1" pays to WeChat, "2" to Alipay; captcha "1" is a first submit, "2" a repeat. */
    public void submitWithdraw(String money, String ruleId, String type, String captcha, String channel) {
        // ruleId goes out as withdraw_id.
        ApiClient.post("withdraw/submit", ApiClient.params("uid", uid(), "money", money, "withdraw_id", ruleId, "type", type,
                "captcha", captcha, "channel", channel), WithdrawResult.class, new ApiClient.Callback<WithdrawResult>() {
            @Override
            public void onSuccess(WithdrawResult data, int code) {
                callback.onWithdrawResult(code, data);
            }

            @Override
            public void onError(String msg, int code) {
                // Only 11008 becomes onAuthRequired, with the code as text; any other failure
                // reaches onWithdrawFailed with its numeric code, e.g. 500 gives
                // onWithdrawFailed(500, msg).
                if (code == CODE_VERIFY_PHONE) callback.onAuthRequired(String.valueOf(code), msg);
                else callback.onWithdrawFailed(code, msg);
            }
        });
    }

    /** Lifts the lock of an option once its video is watched. */
    public void cancelWithdraw(String ruleId) {
        ApiClient.post("withdraw/unlock", ApiClient.params("uid", uid(), "withdraw_id", ruleId), Object.class, new ApiClient.Callback<Object>() {
            @Override
            public void onSuccess(Object data, int code) {
                // The page is told first, then the data is reloaded so it reflects the unlock; a
                // failed reload reaches onErrorMsg on its own.
                callback.onUnlockRequested();
                loadUserInfo();
            }

            @Override
            public void onError(String msg, int code) {
                callback.onErrorMsg(msg);
            }
        });
    }

    /**
     * validate and captchaId come from the captcha shown on the page; failure goes to
     * onYiDunVerifyFail with the backend's message and code, not to onErrorMsg.
     */
    public void verifyCaptcha(String validate, String captchaId) {
        ApiClient.post("withdraw/captcha", ApiClient.params("uid", uid(), "validate", validate, "captcha_id", captchaId), Object.class,
                new ApiClient.Callback<Object>() {
                    @Override
                    public void onSuccess(Object data, int code) {
                        callback.onCaptchaVerifySuccess();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        callback.onYiDunVerifyFail(msg, code);
                    }
                });
    }

    /**
     * Reports a failed captcha attempt; the answer, parsed as YiDunVerifyErrorBean, goes to
     * onYiDunVerifyError without a null check.
     */
    public void reportVerifyFail() {
        ApiClient.post("withdraw/captcha_fail", ApiClient.params("uid", uid()), YiDunVerifyErrorBean.class,
                new ApiClient.Callback<YiDunVerifyErrorBean>() {
                    @Override
                    public void onSuccess(YiDunVerifyErrorBean data, int code) {
                        callback.onYiDunVerifyError(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        callback.onErrorMsg(msg);
                    }
                });
    }

    /** The one-tap phone check's token and access code, confirmed by the backend. */
    public void checkCaptcha(String token, String accessCode) {
        ApiClient.post("auth/phone_check", ApiClient.params("uid", uid(), "token", token, "access_code", accessCode), Object.class,
                new ApiClient.Callback<Object>() {
                    @Override
                    public void onSuccess(Object data, int code) {
                        callback.onPhoneVerified();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        callback.onVerifyCheckFailed(msg, code);
                    }
                });
    }

    /** After the random option's video: the page data again and the random result. */
    public void refreshStatus() {
        // The dialog is requested at once, not after the reload, so it can appear before the new
        // page data arrives.
        loadUserInfo();
        callback.showRandomTxDialog();
    }

    public void refreshRecords() {
        loadUserInfo();
    }
}
