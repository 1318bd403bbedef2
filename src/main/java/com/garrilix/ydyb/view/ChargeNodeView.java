package com.garrilix.ydyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garrilix.ydyb.utils.BatteryUtil;

/**
 * The three charging stages on a line: fast charge below 80 %, continuous charge up to full and
 * trickle charge when full. While charging, the stages reached so far are lit.
 */
public class ChargeNodeView extends View {
    private static final String[] NODES = {"快速充电", "连续充电", "涓流充电"};
    private static final int ON = Color.parseColor("#9659FA");
    private static final int OFF = Color.parseColor("#DDDDDD");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stage = -1;

    public ChargeNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Reads the battery again: -1 when not charging, else the index of the current stage. */
    public void reset() {
        if (!BatteryUtil.isCharging(getContext())) {
            stage = -1;
        } else {
            int level = BatteryUtil.getBatteryLevel(getContext());
            stage = level >= 100 ? 2 : level >= 80 ? 1 : 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) NODES.length;
        float radius = getHeight() / 8f;
        float cy = getHeight() / 3f;
        for (int i = 0; i < NODES.length; i++) {
            float cx = step * i + step / 2;
            paint.setColor(i <= stage ? ON : OFF);
            if (i > 0) {
                canvas.drawRect(cx - step + radius, cy - 2, cx - radius, cy + 2, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            canvas.drawText(NODES[i], cx, getHeight() - paint.getTextSize() / 2, paint);
        }
    }
}
