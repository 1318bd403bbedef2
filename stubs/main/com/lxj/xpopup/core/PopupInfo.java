// Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served): the settings XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    /** Width in px of the popup when the popup itself names none; 0 = wrap its content. */
    public int popupWidth;
    public PopupAnimation popupAnimation;
}
