// Stand-in for guideview's Guide (com.binioter.guideview, not served), under the name its callers
// use. ס(Activity) lays a dimmed mask over the activity with a rounded hole around the target and
// the components placed beside it; a tap on the mask dismisses it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * Shows at most one mask at a time over the decor view, with a rounded-rectangle hole around the
 * target and the components laid out beside it. Dismissing removes the mask, after the exit
 * animation if one is set. The library also offers other hole shapes, which this stub does not.
 */
public class uf6b {
    private final GuideBuilder config;
    private Mask mask;

    uf6b(GuideBuilder config) {
        this.config = config;
    }

    /** show */
    public void ס(Activity activity) {
        if (mask != null || config.target == null) {
            return;
        }
        mask = new Mask(activity, config);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            mask.addView(component.getView(inflater));
        }
        // Only a tap on the mask dismisses it here. The library's guide also dismisses on the back
        // key and reports slide gestures, which this stub does not.
        mask.setOnClickListener(v -> dismiss());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        final Mask shown = mask;
        if (shown == null) {
            return;
        }
        mask = null;
        if (config.exitAnimationId == -1) {
            remove(shown);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(shown.getContext(), config.exitAnimationId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                shown.post(() -> remove(shown));
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        shown.startAnimation(animation);
    }

    private void remove(Mask shown) {
        if (shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private static class Mask extends FrameLayout {
        private final GuideBuilder config;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect hole = new Rect();

        Mask(Context context, GuideBuilder config) {
            super(context);
            this.config = config;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int[] target = new int[2];
            int[] self = new int[2];
            config.target.getLocationInWindow(target);
            getLocationInWindow(self);
            int left = target[0] - self[0];
            int top = target[1] - self[1];
            hole.set(left - dp(config.padding + config.paddingLeft), top - dp(config.padding + config.paddingTop),
                    left + config.target.getWidth() + dp(config.padding + config.paddingRight),
                    top + config.target.getHeight() + dp(config.padding + config.paddingBottom));
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = config.components.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x = fit(component.getFitPosition(), hole.left, hole.right, w);
                int y = fit(component.getFitPosition(), hole.top, hole.bottom, h);
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT: x = hole.left - w; break;
                    case Component.ANCHOR_TOP: y = hole.top - h; break;
                    case Component.ANCHOR_RIGHT: x = hole.right; break;
                    case Component.ANCHOR_BOTTOM: y = hole.bottom; break;
                    default: break;
                }
                x += dp(component.getXOffset());
                y += dp(component.getYOffset());
                child.layout(x, y, x + w, y + h);
            }
        }

        private static int fit(int fitPosition, int start, int end, int size) {
            if (fitPosition == Component.FIT_START) {
                return start;
            }
            if (fitPosition == Component.FIT_END) {
                return end - size;
            }
            return (start + end - size) / 2;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            float radius = dp(config.corner);
            canvas.drawRoundRect(new RectF(hole), radius, radius, clear);
            canvas.restoreToCount(layer);
            super.dispatchDraw(canvas);
        }

        private int dp(int value) {
            return ucbd.Ⴗ(getContext(), value);
        }
    }
}
