// Stand-in for the NetEase (YiDun) captcha SDK's Captcha (com.netease.nis.captcha, not served).
// Verification services are not rebuilt: validate() answers on the main looper as a user who
// passes would (onReady, onValidate with a fresh validate token, onClose VERIFY_SUCCESS_CLOSE).
// After setPassing(false) it answers as a failed check (onValidate with an empty token, onClose
// USER_CLOSE); a configuration without a captchaId gets onError.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {

    public enum CloseType {
        USER_CLOSE,
        VERIFY_SUCCESS_CLOSE,
        TIP_CLOSE
    }

    private static Captcha instance;
    private static boolean passing = true;
    private CaptchaConfiguration configuration;

    public static synchronized Captcha getInstance() {
        if (instance == null) {
            instance = new Captcha();
        }
        return instance;
    }

    public static void setPassing(boolean passes) {
        passing = passes;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        final CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) {
            return;
        }
        final boolean passes = passing;
        new Handler(Looper.getMainLooper()).post(() -> {
            CaptchaListener listener = config.listener;
            if (config.captchaId == null || config.captchaId.isEmpty()) {
                listener.onError(-1, "captchaId is empty");
                return;
            }
            listener.onReady();
            if (passes) {
                listener.onValidate("true", config.captchaId + ":" + UUID.randomUUID(), "");
                listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
            } else {
                listener.onValidate("false", "", "verify failed");
                listener.onClose(CloseType.USER_CLOSE);
            }
        });
    }

    public void destroy() {
        configuration = null;
    }
}
