// Stand-in for XPopup's PopupAnimation enum (com.lxj.xpopup, not served): the animation the callers pick.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
