// Stand-in for guideview's dimension helper (com.binioter.guideview, not served), under the
// names its callers use: Ⴗ converts dp to px.
package com.binioter.guideview;

import android.content.Context;

public class ucbd {

    public static int Ⴗ(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
