/*
 * Callbacks for WheelSurfView; onGoClick reports centre-image taps, while the other two belong to
 * the pan view that receives this listener.
 */
package com.garrilix.walk.plays.view;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface WheelRotateListener {
    void onRotateResult(int id, String name);

    void onRotateUpdate(ValueAnimator animation);

    void onGoClick(ImageView img);
}
