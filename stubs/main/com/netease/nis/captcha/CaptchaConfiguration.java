// Stand-in for the NetEase (YiDun) captcha SDK's CaptchaConfiguration (com.netease.nis.captcha,
// not served): the settings of one captcha, made by its Builder.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {

    public enum ModeType {
        MODE_CAPTCHA,
        MODE_INTELLIGENT_NO_SENSE
    }

    final String captchaId;
    final CaptchaListener listener;

    private CaptchaConfiguration(Builder builder) {
        captchaId = builder.captchaId;
        listener = builder.listener;
    }

    public static class Builder {
        private String captchaId;
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        /** Size of the captcha window; the stand-in shows none. */
        public Builder size(String size) {
            return this;
        }

        /** Visible or no-sense captcha; the stand-in answers both alike. */
        public Builder mode(ModeType mode) {
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        /** The stand-in answers at once, well within any timeout. */
        public Builder timeout(long timeout) {
            return this;
        }

        /** SDK debug logging; the stand-in has none. */
        public Builder debug(boolean debug) {
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this);
        }
    }
}
