/*
 * Checks a phone number locally, then asks the backend to send an SMS code or to verify the typed
 * one, tagging each request with the signed-in user's id. Every outcome, whether a local check
 * failure, a loading state or a server answer, goes back to the one MessageAuthFragment. The code
 * is meant to come from sendCaptcha, but authenticate does not check that one was sent.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.garrilix.walk.auth.fragment.MessageAuthFragment;

/**
 * SMS verification of the user's phone: asks the backend to send a code, then checks the code
 * the user typed. Results go back to the screen.
 */
public class AuthPresenter {
    /**
     * The only receiver of loading, error and success calls; the activity passed to the
     * constructor is not kept.
     */
    private final MessageAuthFragment view;

    public AuthPresenter(Activity activity, MessageAuthFragment view) {
        this.view = view;
    }

    public void sendCaptcha(String phone) {
        // A bad number is rejected before any request, so no loading state is shown for it.
        if (!isPhone(phone)) {
            view.showAuthError("请输入正确的手机号");
            return;
        }
        view.showLoading("正在发送验证码...", true);
        ApiClient.post("sms/send", ApiClient.params("uid", UserManager.getInstance().getUserId(), "phone", phone), Object.class,
                new ApiClient.Callback<Object>() {
                    @Override
                    public void onSuccess(Object data, int code) {
                        view.onCaptchaSent();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        // The backend's message is shown as it comes; the error code is not used.
                        view.showAuthError(msg);
                    }
                });
    }

    /**
     * The phone is checked first, then the code; an empty or null code stops here with its own
     * message.
     */
    public void authenticate(String phone, String code) {
        if (!isPhone(phone)) {
            view.showAuthError("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showAuthError("请输入验证码");
            return;
        }
        view.showLoading("正在验证...", false);
        ApiClient.post("sms/verify", ApiClient.params("uid", UserManager.getInstance().getUserId(), "phone", phone, "code", code),
                Object.class, new ApiClient.Callback<Object>() {
                    @Override
                    public void onSuccess(Object data, int code) {
                        view.onAuthSuccess();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        view.showAuthError(msg);
                    }
                });
    }

    /**
     * The whole string must be "1" plus ten digits: "13812345678" passes, while "+8613812345678"
     * or a 10-digit number fails.
     */
    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
