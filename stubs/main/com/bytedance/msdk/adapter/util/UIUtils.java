// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
