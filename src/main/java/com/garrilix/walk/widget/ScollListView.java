package com.garrilix.walk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks for the next page when it is scrolled to its last row. The page owner says
 * after each load whether more pages follow (setLoadMoreState / setLoadFinished); while a load
 * runs, no second one is asked for. The footer shows the state.
 */
public class ScollListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private final TextView footerView;
    private boolean hasMore = true;
    private boolean loading;

    public ScollListView(Context context) {
        this(context, null);
    }

    public ScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(0xFF999999);
        footerView.setVisibility(GONE);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Ends the running load. hasMore true lets the next scroll to the end load again; false shows
     * the end text (msg, or a default when msg is empty).
     */
    public void setLoadMoreState(boolean hasMore, String msg) {
        this.hasMore = hasMore;
        this.loading = false;
        if (hasMore) {
            footerView.setVisibility(GONE);
        } else {
            footerView.setText(TextUtils.isEmpty(msg) ? "没有更多了" : msg);
            footerView.setVisibility(getCount() > 1 ? VISIBLE : GONE);
        }
    }

    public void setLoadFinished(boolean hasMore, String msg) {
        setLoadMoreState(hasMore, msg);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atEnd = totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && hasMore && !loading && onLoadMoreListener != null) {
            loading = true;
            footerView.setText("加载中...");
            footerView.setVisibility(VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }
}
