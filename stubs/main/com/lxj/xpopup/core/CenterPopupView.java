// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served): a popup shown in the
// middle of the screen, which is where BasePopupView's dialog window puts it.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
