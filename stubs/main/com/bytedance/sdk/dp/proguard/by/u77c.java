// Stand-in for a Pangle DP content-SDK internal (com.bytedance.sdk.dp, not served), under the
// names RemoteConfig uses: colour-string helpers.
package com.bytedance.sdk.dp.proguard.by;

import android.graphics.Color;

public class u77c {

    /** The colour if it parses as one, else the default. */
    public static String ཫ(String color, String defaultColor) {
        if (color == null || color.isEmpty()) {
            return defaultColor;
        }
        try {
            Color.parseColor(color);
            return color;
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
