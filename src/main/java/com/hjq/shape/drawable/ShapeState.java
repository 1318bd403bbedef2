/*
 * Holds every drawing parameter of a shape as public fields: fill mode, solid or gradient colors,
 * stroke and dashes, corner radii, size, insets and gradient geometry. As a Drawable.ConstantState
 * it builds ShapeDrawable instances from itself, and the copy constructor gives a drawable its own
 * duplicate with new arrays. Only the color, stroke and fill-mode setters recompute the stateful
 * flag through updateStatefulState. The flag can therefore lag behind changes made by the other
 * setters or by direct field writes.
 */
package com.hjq.shape.drawable;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

@SuppressWarnings({"SameParameterValue", "SpellCheckingInspection"})
public class ShapeState extends Drawable.ConstantState {

    /** 提供的drawable类型 **/
    public int fillMode = 0;

    /** 改变的配置 **/
    public int configChanges;

    /** 渐变样式 **/
    public int gradientType = 0;
    /** 渐变的方向 **/
    public ShapeGradientOrientation gradientOrientation = ShapeGradientOrientation.TOP_BOTTOM;
    /** 渐变角度 **/
    public int gradientAngle;

    /** 渐变的颜色 **/
    public int[] colors;
    /** 渐变的位置 **/
    public float[] gradientStops;

    /** 用于绘制默认颜色 **/
    public boolean useSolidColor;
    public int solidColor;

    /** 描边 **/
    public int strokeWidth = -1;
    // strokeColor is consulted only when strokeWidth is above 0. strokeWidth starts at -1, so by
    // default the stroke is left out of the opacity check.
    public int strokeColor;
    public float dashWidth;
    public float dashGap;

    /** 圆角半径 **/
    public float radius;
    public float[] radii;
    public Rect padding;

    /** 形状(矩形或者圆形)宽度 **/
    public int width = -1;
    /** 形状(矩形或者圆形)高度 **/
    public int height = -1;

    /** 内环半径 **/
    public float innerRadiusRatio;
    /** 厚度 **/
    public float thicknessRatio;

    public int insetLeft;
    public int insetTop;

    public float[] gradientOffsets;
    public int[] gradientColors;

    /** 渐变的中心坐标 **/
    public float gradientCenterX = 0.5f;
    public float gradientCenterY = 0.5f;
    /** 渐变的半径 **/
    public float gradientRadius = 0.5f;

    /** 内间距 */
    public int insetRight;
    public int insetBottom;

    /** 是否存在渐变 **/
    public boolean hasGradient;
    /** 是否存在描边 **/
    public boolean hasStroke;

    public int level;
    // Written only by updateStatefulState and the copy constructor in this class.
    public boolean stateful;

    public ShapeState() { }

    // colors, gradientStops, gradientOffsets, gradientColors, radii and padding are cloned, so
    // edits to the copy's arrays or Rect leave the original untouched.
    public ShapeState(ShapeState orig) {
        configChanges = orig.configChanges;
        fillMode = orig.fillMode;
        gradientType = orig.gradientType;
        // gradientOrientation is shared by reference; only the arrays and the Rect get new
        // instances.
        gradientOrientation = orig.gradientOrientation;

        if (orig.colors != null) {
            colors = orig.colors.clone();
        }

        if (orig.gradientStops != null) {
            gradientStops = orig.gradientStops.clone();
        }

        useSolidColor = orig.useSolidColor;
        solidColor = orig.solidColor;

        strokeWidth = orig.strokeWidth;
        strokeColor = orig.strokeColor;
        dashWidth = orig.dashWidth;
        dashGap = orig.dashGap;

        radius = orig.radius;
        if (orig.radii != null) {
            radii = orig.radii.clone();
        }
        if (orig.padding != null) {
            padding = new Rect(orig.padding);
        }

        width = orig.width;
        height = orig.height;
        innerRadiusRatio = orig.innerRadiusRatio;
        thicknessRatio = orig.thicknessRatio;
        insetLeft = orig.insetLeft;
        insetTop = orig.insetTop;
        if (orig.gradientOffsets != null) {
            gradientOffsets = orig.gradientOffsets.clone();
        }
        if (orig.gradientColors != null) {
            gradientColors = orig.gradientColors.clone();
        }

        gradientCenterX = orig.gradientCenterX;
        gradientCenterY = orig.gradientCenterY;
        gradientRadius = orig.gradientRadius;
        hasGradient = orig.hasGradient;

        hasStroke = orig.hasStroke;

        stateful = orig.stateful;
        gradientAngle = orig.gradientAngle;

        insetRight = orig.insetRight;
        level = orig.level;
        insetBottom = orig.insetBottom;
    }

    @Override
    public int getChangingConfigurations() {
        return configChanges;
    }

    // Both overloads ignore any Resources argument and pass this very instance, not a copy, to
    // ShapeDrawable.
    @Override
    public Drawable newDrawable() {
        return new ShapeDrawable(this);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new ShapeDrawable(this);
    }

    public void setGradientCenter(float x, float y) {
        gradientCenterX = x;
        gradientCenterY = y;
    }

    public void setGradientAngle(int angle) {
        gradientAngle = angle;
    }

    // Switches to a solid fill: useSolidColor is turned on, colors is cleared, and stateful is
    // recomputed against solidColor.
    public void setSolidColor(int argb) {
        useSolidColor = true;
        solidColor = argb;
        colors = null;
        updateStatefulState();
    }

    public void setStroke(int width, int color, float dashWidth, float dashGap) {
        strokeWidth = width;
        strokeColor = color;
        this.dashWidth = dashWidth;
        this.dashGap = dashGap;
        updateStatefulState();
    }

    public void setGradientType(int gradient) {
        gradientType = gradient;
    }

    // Negative values are clamped, e.g. -4 becomes 0, and per-corner radii are dropped; stateful
    // is not recomputed here.
    public void setRadius(float r) {
        radius = r < 0 ? 0 : r;
        radii = null;
    }

    // The array is stored as given, not cloned, so later edits by the caller show through. A
    // non-null array leaves radius unchanged, while null resets it to 0.
    public void setRadii(float[] r) {
        radii = r;
        if (r == null) {
            radius = 0;
        }
    }

    public void setPadding(int pad) {
        insetRight = pad;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    // Turns solid color off so colors is used. A null array passes the color check in
    // updateStatefulState.
    public void setColors(int[] colors) {
        this.useSolidColor = false;
        this.colors = colors;
        updateStatefulState();
    }

    public void setFillMode(int fill) {
        fillMode = fill;
        updateStatefulState();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setInnerLevel(int innerLevel) {
        insetBottom = innerLevel;
    }

    /** 只有未设置圆角、且颜色和描边都不透明的形状才会被标记 **/
    private void updateStatefulState() {
        // Checks run in order, and the first failing one sets false: a fill mode other than 0, any
        // rounding, a stroke wider than 0 that is not opaque, then the fill colors. E.g. fillMode
        // 0, radius 0, strokeWidth -1 and solid 0xFF336699 give true, while solid 0x80336699 gives
        // false.
        if (fillMode != 0) {
            stateful = false;
            return;
        }
        if (radius > 0 || radii != null) {
            stateful = false;
            return;
        }
        if (strokeWidth > 0 && !isOpaque(strokeColor)) {
            stateful = false;
            return;
        }
        if (useSolidColor) {
            stateful = isOpaque(solidColor);
            return;
        }
        if (colors != null) {
            for (int color : colors) {
                if (!isOpaque(color)) {
                    stateful = false;
                    return;
                }
            }
        }
        // Reached when no gradient colors are set or every one of them is opaque.
        stateful = true;
    }

    private static boolean isOpaque(int color) {
        // The shift and mask extract the alpha byte. 0x80FFFFFF >> 24 sign-extends to 0xFFFFFF80,
        // and & 0xFF leaves 0x80, so the result is false; 0xFF000000 leaves 0xFF, so it is true.
        return (color >> 24 & 0xFF) == 0xFF;
    }
}
