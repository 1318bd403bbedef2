/*
 * Passes each of the three Animation callbacks it receives on to an optional listener, skipping
 * the call when none is set, and shows a number as text through setFlipNum.
 */
package com.garrilix.walk.widget;

import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空壳的自定义控件
 */
public class FlipCardView extends LinearLayout implements Animation.AnimationListener {

    private TextView flipNumText;
    private Animation.AnimationListener animationListener;

    protected FlipCardView() {
        super(null);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animationListener != null) {
            animationListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animationListener != null) {
            animationListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animationListener != null) {
            animationListener.onAnimationRepeat(animation);
        }
    }

    /**
     * A new listener applies from the next callback on; passing null stops the forwarding.
     */
    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setFlipNum(int flipNum) {
        // The number is shown in decimal, so 7 becomes "7".
        flipNumText.setText(String.valueOf(flipNum));
    }

}
