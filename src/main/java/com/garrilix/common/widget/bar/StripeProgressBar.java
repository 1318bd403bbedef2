/*
 * Draws a pill-shaped bar. The track paint fills a rounded rectangle across the whole view, and
 * the fill and stripe paints cover the left share progress/max of its width, cut to the same
 * rounded shape. setMax and setProgress clamp their input and invalidate, so onDraw reads both
 * fields on the next frame.
 */
package com.garrilix.common.widget.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded horizontal progress bar whose filled part carries diagonal stripes.
 */
public class StripeProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clip = new Path();
    private int max = 100;
    private int progress;

    public StripeProgressBar(Context context) {
        this(context, null);
    }

    public StripeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE6E6E6);
        fillPaint.setColor(0xFF38C06E);
        stripePaint.setColor(0x55FFFFFF);
    }

    public void setMax(int max) {
        // Max is at least 1, so the division in onDraw never divides by zero; setMax(0) or a
        // negative value becomes 1.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Width 300, progress 40 and max 100 give end 120.
        float end = getWidth() * progress / (float) max;
        if (end <= 0) {
            return;
        }
        rect.set(0, 0, end, h);
        clip.reset();
        // Clipping to this rounded rectangle gives the fill and the stripes the track's rounded
        // ends; restore drops the clip again.
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawRect(rect, fillPaint);
        Path stripe = new Path();
        // Each stripe is a parallelogram h/2 wide that leans right by h, one every h pixels.
        // Starting at -h lets the first stripe's top reach the left edge, and the clip cuts the
        // stripe that passes end.
        for (float x = -h; x < end; x += h) {
            stripe.reset();
            stripe.moveTo(x, h);
            stripe.lineTo(x + h / 2, h);
            stripe.lineTo(x + h, 0);
            stripe.lineTo(x + h / 2, 0);
            stripe.close();
            canvas.drawPath(stripe, stripePaint);
        }
        canvas.restore();
    }
}
