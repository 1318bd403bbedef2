// Stand-in for ShapeView's ShapeGradientOrientation (com.hjq.shape, JitPack only, not served): the
// direction of a gradient fill.
package com.hjq.shape.drawable;

import android.graphics.drawable.GradientDrawable;

public enum ShapeGradientOrientation {
    TOP_BOTTOM(GradientDrawable.Orientation.TOP_BOTTOM);

    final GradientDrawable.Orientation orientation;

    ShapeGradientOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }
}
