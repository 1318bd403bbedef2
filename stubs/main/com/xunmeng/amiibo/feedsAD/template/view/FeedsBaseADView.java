// Stand-in for the PDD ad SDK (com.xunmeng.amiibo), which cannot be had: called members only, under the
// one-glyph names its callers use.
package com.xunmeng.amiibo.feedsAD.template.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A template feed ad view. ᄌ() renders its data as a red box with the title ("Ad" when it
 * has none); Ⴗ() releases it: the content goes and the view leaves its parent.
 */
public class FeedsBaseADView extends FrameLayout {
    private final FeedsAdvertData data;

    public FeedsBaseADView(Context context, FeedsAdvertData data) {
        super(context);
        this.data = data;
    }

    public FeedsAdvertData getFeedsAdvertData() {
        return data;
    }

    /** Render. */
    public void ᄌ() {
        TextView box = new TextView(getContext());
        box.setText(data == null || TextUtils.isEmpty(data.ס()) ? "Ad" : data.ס());
        box.setTextSize(24);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(Color.rgb(0xE0, 0x2E, 0x24));
        box.setGravity(Gravity.CENTER);
        int pad = (int) (48 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        removeAllViews();
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Destroy. */
    public void Ⴗ() {
        removeAllViews();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
