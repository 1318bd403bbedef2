/*
 * Draws everything in onDraw from two values set from outside, progress and tipText; each setter
 * stores its value and calls invalidate so the next frame redraws. The bar is an 8dp strip along
 * the bottom of the view, and the tip text sits 4dp above it. The text is centred on the end of
 * the fill but kept inside the view. The default height is 32dp, which leaves room above the strip
 * for the text.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress towards a withdrawal: a rounded track filled to setProgressNum (0..1) with
 * the tip text (the amount still missing) drawn above the end of the fill.
 */
public class WithdrawalProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private float progress;
    /**
     * An empty string means no tip is drawn; setTipText turns null into empty.
     */
    private String tipText = "";

    public WithdrawalProgressBar(Context context) {
        this(context, null);
    }

    public WithdrawalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFFFE3D6);
        fillPaint.setColor(0xFFFF5A3C);
        textPaint.setColor(0xFFFF5A3C);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTipText(String text) {
        tipText = text == null ? "" : text;
        invalidate();
    }

    public void setProgressNum(float num) {
        // Clamped, so 1.5 draws a full bar and -0.2 an empty one.
        progress = Math.max(0f, Math.min(1f, num));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 32dp unless the parent asks for an exact or smaller one; width takes what the
        // parent offers.
        int height = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = 8 * density;
        float top = getHeight() - barHeight;
        float radius = barHeight / 2;
        rect.set(0, top, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float end = getWidth() * progress;
        if (end > 0) {
            // The fill is at least barHeight wide, so a tiny progress still draws a whole round
            // cap: 1% of 300px is 3px, which is widened to 24px at density 3.
            rect.set(0, top, Math.max(end, barHeight), getHeight());
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        if (!tipText.isEmpty()) {
            float half = textPaint.measureText(tipText) / 2;
            // The text centre is clamped to [half, width - half], so at progress 0 the text starts
            // at the left edge instead of being cut in half.
            float x = Math.max(half, Math.min(getWidth() - half, end));
            canvas.drawText(tipText, x, top - 4 * density, textPaint);
        }
    }
}
