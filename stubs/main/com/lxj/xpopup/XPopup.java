// Stand-in for XPopup's entry class (com.lxj.xpopup, not served): the Builder the callers use,
// with its setters under the names they call.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {

    public static class Builder {
        private final PopupInfo info = new PopupInfo();
        public Builder(Context context) {
        }

        /** dismissOnTouchOutside */
        public Builder ಽ(boolean value) {
            info.dismissOnTouchOutside = value;
            return this;
        }

        /** dismissOnBackPressed */
        public Builder ཫ(boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        /** hasShadowBg: dims what lies behind the popup. */
        public Builder ಌ(boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        /** shadowBgColor: its alpha is how far the background is dimmed. */
        public Builder ס(int color) {
            info.shadowBgColor = color;
            return this;
        }

        /** popupWidth in px. */
        public Builder Ⴧ(int width) {
            info.popupWidth = width;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        // Drag, keyboard and focus options of the library: a popup shown in a dialog window has
        // none of these behaviours, so they are accepted and have no effect.
        public Builder Ȃ(boolean value) {
            return this;
        }

        public Builder ᄌ(boolean value) {
            return this;
        }

        public Builder ኤ(boolean value) {
            return this;
        }

        public Builder ጞ(boolean value) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
