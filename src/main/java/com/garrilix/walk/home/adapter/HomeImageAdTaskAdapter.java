/*
 * Binds a RecyclerView of image tiles, each showing an icon, a caption and a tap target URL taken
 * from HomeImageAdTask list entries. setItems swaps the backing list. onBindViewHolder loads the
 * icon with Glide, using animated GIF decoding when the icon URL ends in .gif, and records the
 * entry's URL on the holder. The holder's click listener reads that URL at tap time to choose
 * between an in-app screen, a page-switch event and a web view.
 */
package com.garrilix.walk.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.utils.LinkUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

import unnamed.LogUtil;

public class HomeImageAdTaskAdapter extends RecyclerView.Adapter<HomeImageAdTaskAdapter.ViewHolder> {

    /**
     * Starts as an immutable empty list, so getItemCount returns 0 before setItems is called.
     */
    private List<HomeImageAdTask.DataBean.ListBean> items = Collections.emptyList();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_image_ad_task_item_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the caller's list reference as is and does not notify the RecyclerView, so the caller
     * has to trigger a refresh for new rows to appear.
     */
    public void setItems(@NonNull List<HomeImageAdTask.DataBean.ListBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeImageAdTask.DataBean.ListBean item = items.get(position);
        // A row with a null item or an empty URL is cleared, so a recycled holder shows no cover,
        // caption or url from its previous row.
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            holder.url = null;
            holder.title.setText("");
            if (holder.cover != null) {
                // Glide here is scoped to the application rather than to a view or activity; clear
                // cancels any load still pending for this recycled holder before the drawable is
                // dropped.
                Glide.with(AppApplication.instance).clear(holder.cover);
                holder.cover.setImageDrawable(null);
            }
        } else if (holder.cover != null) {
            holder.url = item.getUrl();
            String iconUrl = item.getIcon();
            // A missing caption becomes an empty string, so no text from a previous row remains.
            holder.title.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());

            LogUtil.i("HomeImageAdTaskAdapter", "image url = " + iconUrl);

            // The check is case-sensitive: 'a.gif' takes the GIF path, while 'a.GIF' or a URL with
            // a query string after '.gif' goes through the plain load.
            if (iconUrl != null && iconUrl.endsWith(".gif")){
                LogUtil.i("HomeImageAdTaskAdapter", "gif iconUrl = " + iconUrl);
                // The GIF is decoded in ARGB_8888, and with DiskCacheStrategy.RESOURCE only the
                // decoded resource is cached on disk, not the original download.
                Glide.with(AppApplication.instance).asGif().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.RESOURCE).load(iconUrl)
                        .into(holder.cover);
            } else {
                Glide.with(AppApplication.instance).load(iconUrl).into(holder.cover);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        /**
         * Written on every bind and read by the click listener, so a tap uses the URL of the row
         * currently bound.
         */
        private String url;
        @NonNull
        private ImageView cover;

        ViewHolder(View itemView){
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemView == null) {
                        return;
                    }
                    Context context = itemView.getContext();
                    // A holder cleared for an empty-URL row ignores taps.
                    if (context == null || TextUtils.isEmpty(url)) {
                        return;
                    }
                    // Inner keys route as follows: 'flop' opens InnerSplashActivity at position 0,
                    // 'idionsPuzzle' posts a HomeViewPageEvent for HOME_CCY_PAGE for a subscriber
                    // to switch page, and 'chouhongbao' opens InnerSplashActivity at position 3.
                    // Any other inner key does nothing.
                    if (LinkUtils.isInnerLink(url)) {
                        String innerKey = LinkUtils.getInnerKey(url);
                        if ("flop".equals(innerKey)) {//翻牌
                            Intent intent = new Intent(context, InnerSplashActivity.class);
                            intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 0);
                            context.startActivity(intent);
                        } else if ("idionsPuzzle".equals(innerKey)) {
                            EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                        } else if ("chouhongbao".equals(innerKey)){//抽红包
                            Intent intent = new Intent(context, InnerSplashActivity.class);
                            intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 3);
                            context.startActivity(intent);
                        }
                    } else {
                        // Every URL that is not an inner link opens WebViewActivity with the URL
                        // under "Url" and an empty "Title".
                        Intent intent = new Intent(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", url);
                        bundle.putString("Title", "");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
