/*
 * Shows one fixed item_wifi_detect row for each WifiDetectBean in a multitype list; the row takes
 * nothing from the item.
 */
package com.garrilix.ydyb.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.WifiDetectBean;
import com.garrilix.ydyb.R;

import me.drakeet.multitype.ItemViewBinder;

/** The heading row above the WiFi check items. */
public class WifiDetectItemBinder extends ItemViewBinder<WifiDetectBean, WifiDetectItemBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_wifi_detect, parent, false));
    }

    /**
     * Binds nothing, because the row's whole content comes from the layout, so every
     * WifiDetectBean shows the same row.
     */
    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull WifiDetectBean item) {
    }

    /**
     * Keeps no view references, since nothing in the row changes after inflation.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
