// Stand-in for ShapeView's ShapeDrawable (com.hjq.shape, JitPack only, not served): draws the
// rectangle a ShapeState describes (solid colour or gradient, corner radii, stroke with optional
// dashes, size) through the platform's GradientDrawable.
package com.hjq.shape.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeDrawable extends Drawable {
    private final ShapeState state;
    private final GradientDrawable shape = new GradientDrawable();

    public ShapeDrawable(ShapeState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        // Every shape is drawn as a rectangle here, where ShapeView's own ShapeDrawable also draws
        // oval, line and ring shapes.
        shape.setShape(GradientDrawable.RECTANGLE);
        if (state.useSolidColor || state.colors == null) {
            shape.setColor(state.solidColor);
        } else {
            shape.setColors(state.colors);
            shape.setOrientation(state.gradientOrientation.orientation);
            shape.setGradientType(state.gradientType);
            shape.setGradientCenter(state.gradientCenterX, state.gradientCenterY);
            shape.setGradientRadius(state.gradientRadius);
        }
        if (state.radii != null) {
            shape.setCornerRadii(state.radii);
        } else {
            shape.setCornerRadius(state.radius);
        }
        if (state.strokeWidth > 0) {
            shape.setStroke(state.strokeWidth, state.strokeColor, state.dashWidth, state.dashGap);
        } else {
            shape.setStroke(0, 0);
        }
        shape.setBounds(getBounds());
        shape.draw(canvas);
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public int getIntrinsicWidth() {
        return state.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return state.height;
    }

    @Override
    public void setAlpha(int alpha) {
        shape.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shape.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return state.stateful ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
