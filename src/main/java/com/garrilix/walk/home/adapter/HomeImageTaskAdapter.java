/*
 * Drives a RecyclerView of rounded image banners from HomeImageTask list entries. Binding loads
 * each entry's src image with Glide, stretched to fill the view, and copies the entry's url and
 * showGuide flag onto the holder. The holder's click listener then routes that url to an in-app
 * screen, a page-switch event or a web view. Unlike the image-ad adapter, a row counts as present
 * when it has an image source, even if it has no url.
 */
package com.garrilix.walk.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.utils.LinkUtils;
import com.garrilix.walk.widget.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

import unnamed.LogUtil;

public class HomeImageTaskAdapter extends RecyclerView.Adapter<HomeImageTaskAdapter.ViewHolder> {

    /**
     * Stays an immutable empty list until setItems replaces it, so no rows are reported before
     * data arrives.
     */
    private List<HomeImageTask.DataBean.ListBean> items = Collections.emptyList();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_image_task_item_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list reference without notifying observers, so the RecyclerView must be
     * refreshed after this call.
     */
    public void setItems(@NonNull List<HomeImageTask.DataBean.ListBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeImageTask.DataBean.ListBean item = items.get(position);
        // A row is bound only if it has an image source; a row without one is cleared (no image,
        // url null, showGuide false). The url may still be null; the tap acts on that null url.
        if (item != null && !TextUtils.isEmpty(item.getSrc()) && holder.cover != null) {
            holder.url = item.getUrl();
            holder.showGuide = item.isShowGuide();
            String src = item.getSrc();
            // FIT_XY stretches the image to the view bounds in both directions and ignores its
            // aspect ratio.
            holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
            LogUtil.i("HomeImageTaskAdapter", "image url = " + src);
            // Glide.with(view) ties the load to the lifecycle of the view's host screen; the
            // clearing branch below uses the same scope.
            Glide.with(holder.cover).load(src).into(holder.cover);
        } else {
            holder.url = null;
            holder.showGuide = false;
            if (holder.cover != null) {
                Glide.with(holder.cover).clear(holder.cover);
                holder.cover.setImageDrawable(null);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private RoundedImageView cover;
        private String url;
        /**
         * Public so code holding the holder can see whether the bound entry asked for a guide; it
         * is false for cleared rows.
         */
        public boolean showGuide;

        ViewHolder(View itemView){
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemView == null) {
                        return;
                    }
                    Context context = itemView.getContext();
                    if (context == null) {
                        return;
                    }
                    // Inner keys map to InnerSplashActivity positions: 'flop' to 0,
                    // 'index_guideLottery' to 2 and 'chouhongbao' to 3. 'idionsPuzzle' posts a
                    // HomeViewPageEvent for HOME_CCY_PAGE instead, and any other inner key is
                    // ignored.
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
                            ((Activity)context).startActivity(intent);
                        } else if("index_guideLottery".equals(innerKey)) {
                                Intent intent = new Intent(context, InnerSplashActivity.class);
                                intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 2);
                                context.startActivity(intent);
                        }
                    } else {
                        // Any url that LinkUtils does not treat as inner opens WebViewActivity,
                        // with the url under "Url" and an empty "Title".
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
