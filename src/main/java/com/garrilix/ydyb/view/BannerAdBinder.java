/*
 * Binds BannerAdInfo items in a multitype RecyclerView list to the item_wifi_banner row.
 * onCreateViewHolder inflates the row, and the Holder looks up its three text views once.
 * onBindViewHolder fills those views from the item and sets a click listener on the whole row. The
 * listener captures the item bound last, so a recycled row opens the link of its current item.
 */
package com.garrilix.ydyb.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.ydyb.R;

import me.drakeet.multitype.ItemViewBinder;

/** The banner above the WiFi check result: title, text and button; a tap opens its link. */
public class BannerAdBinder extends ItemViewBinder<BannerAdInfo, BannerAdBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        return new Holder(inflater.inflate(R.layout.item_wifi_banner, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull BannerAdInfo item) {
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        holder.button.setText(item.getBtnContent());
        // The listener is replaced on every bind. A null or empty URL makes the tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getUrl())) {
                // Starts a view intent from the row's own context with the parsed link, so the
                // system picks the app that handles it.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, content, button;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.titleTv);
            content = itemView.findViewById(R.id.contentTv);
            button = itemView.findViewById(R.id.btnTv);
        }
    }
}
