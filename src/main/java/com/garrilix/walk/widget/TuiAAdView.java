package com.garrilix.walk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Banner slot of the TuiA ad service. The service itself is not part of this build, so loading
 * an ad id shows a plain placeholder banner labelled "广告"; an empty id hides the slot.
 */
public class TuiAAdView extends FrameLayout {

    private final TextView placeholder;

    public TuiAAdView(Context context) {
        this(context, null);
    }

    public TuiAAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = new TextView(context);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("广告");
        placeholder.setTextColor(0xFF333333);
        placeholder.setBackgroundColor(0xFFFFF2CC);
        placeholder.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void loadAd(String adId) {
        setVisibility(TextUtils.isEmpty(adId) ? GONE : VISIBLE);
    }

    public void setAdId(String adId) {
        loadAd(adId);
    }
}
