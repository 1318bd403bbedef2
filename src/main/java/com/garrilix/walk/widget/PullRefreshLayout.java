/*
 * Moves the first non-header child with translationY instead of a new layout, and shows the
 * threshold-high header above it. onInterceptTouchEvent waits for a downward move beyond the touch
 * slop while the child cannot scroll up, then onTouchEvent turns half the finger distance into the
 * pull offset. The finger release and setRefreshing both go through showHeader, and the header is
 * shown only while the offset is positive. The refreshing flag blocks new pulls until the owner
 * clears it.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-down-to-refresh container for one scrolling child. Dragging down while the child is at its
 * top pulls the content down under a status line; letting go past the threshold starts a refresh
 * (OnRefreshListener.onRefresh) that lasts until setRefreshing(false). A disabled layout does not
 * pull.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView headerView;
    private final int touchSlop;
    /**
     * Pull distance of 64dp needed to start a refresh; it is also the header height and the offset
     * held while refreshing.
     */
    private final int threshold;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    /**
     * Y of the last ACTION_DOWN seen while a pull was possible; later distances are measured from
     * it.
     */
    private float downY;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(0xFF666666);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            showHeader("正在刷新...", threshold);
        } else {
            showHeader(null, 0);
        }
    }

    /**
     * The header is added in the constructor, before children inflated from XML, so the first
     * other child is the content.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void showHeader(String text, float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        headerView.setText(text);
        headerView.setVisibility(offset > 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // While the child can still scroll up, the events stay with it; a pull begins only at its
        // top.
        if (!isEnabled() || refreshing || content == null || content.canScrollVertically(-1)) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that are not part of a pull fall to FrameLayout's default handling.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Halving the distance adds resistance. At density 3 the threshold is 192px, so the finger
        // must travel 384px past downY.
        float pulled = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger up to twice the threshold and then stops; the
                // text switches to the release prompt once pulled reaches the threshold.
                showHeader(pulled >= threshold ? "释放立即刷新" : "下拉刷新", Math.min(pulled, threshold * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a real lift past the threshold refreshes; a cancelled gesture always
                // springs back.
                if (pulled >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // refreshing is set before the listener runs, so a listener that calls
                    // setRefreshing(false) right away leaves the layout idle.
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    showHeader(null, 0);
                }
                return true;
            default:
                // Other actions, such as a second pointer, are consumed while dragging.
                return true;
        }
    }
}
