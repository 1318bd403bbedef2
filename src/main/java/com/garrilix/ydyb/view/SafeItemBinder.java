/*
 * Binds WiFiSafeBean.SafeListBean rows of a multitype list to item_wifi_safe. The Holder caches
 * the name and result views once. Each bind sets the item's title and status text and picks the
 * status colour from its boolean flag: true gives blue, false gives red.
 */
package com.garrilix.ydyb.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.WiFiSafeBean;
import com.garrilix.ydyb.R;

import me.drakeet.multitype.ItemViewBinder;

/** One check item of the WiFi check: its name and its result, blue when safe and red when not. */
public class SafeItemBinder extends ItemViewBinder<WiFiSafeBean.SafeListBean, SafeItemBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new Holder(inflater.inflate(R.layout.item_wifi_safe, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull WiFiSafeBean.SafeListBean item) {
        holder.title.setText(item.getTitle());
        holder.status.setText(item.getStatus_text());
        // Both branches set a colour on every bind, so a recycled row never keeps the previous
        // item's colour.
        holder.status.setTextColor(Color.parseColor(item.isStatus() ? "#478AFF" : "#FF5723"));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, status;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.titleTv);
            status = itemView.findViewById(R.id.statusTv);
        }
    }
}
