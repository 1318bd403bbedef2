package com.garrilix.walk.widget;

import android.view.View;

import java.util.List;

/**
 * Supplies the rows of an XMarqueeView: createView makes a row, bindView fills it for a position.
 */
public abstract class MarqueeBaseAdapter<T> {

    protected List<T> items;

    public MarqueeBaseAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public abstract View createView(XMarqueeView parent);

    public abstract void bindView(View parent, View convertView, int position);
}
