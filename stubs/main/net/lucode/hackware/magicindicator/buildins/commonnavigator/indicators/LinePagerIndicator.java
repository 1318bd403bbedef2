// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator, not
// served): a line along the bottom, under the selected title (MODE_WRAP_CONTENT: as wide as its
// text; MODE_MATCH_EDGE: as wide as the whole title).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> titleBounds = new ArrayList<>();
    private List<Rect> textBounds = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private int selected;
    private final float lineHeight;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> textBounds) {
        this.titleBounds = titleBounds;
        this.textBounds = textBounds;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected < 0 || selected >= titleBounds.size()) {
            return;
        }
        Rect line = mode == MODE_WRAP_CONTENT ? textBounds.get(selected) : titleBounds.get(selected);
        if (!colors.isEmpty()) {
            paint.setColor(colors.get(selected % colors.size()));
        }
        float radius = lineHeight / 2;
        canvas.drawRoundRect(new RectF(line.left, getHeight() - lineHeight, line.right, getHeight()), radius, radius, paint);
    }
}
