/*
 * setAdapter builds all rows up front, one child view per item, and ViewFlipper's timer moves
 * through them. Rows slide in from below and out at the top, and each slide takes half a second.
 * Calling setAdapter again stops the timer and drops the old rows, so it also refreshes the
 * content.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Vertical marquee: shows the adapter's rows one at a time and scrolls the next one up every
 * three seconds while attached. A single row stays still.
 */
public class XMarqueeView extends ViewFlipper {

    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_MS);
        return animation;
    }

    public void setAdapter(MarqueeBaseAdapter<?> adapter) {
        stopFlipping();
        removeAllViews();
        // With a null adapter the marquee stays empty and stopped.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = adapter.createView(this);
            // The row is added before bindView, so the adapter fills a view that already has this
            // marquee as its parent.
            addView(row);
            adapter.bindView(this, row, i);
        }
        // With one row or none, the timer never starts.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
