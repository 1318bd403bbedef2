/*
 * Feeds an XMarqueeView with scrolling rows, each an icon and a title from a MarqueeViewBean plus
 * a tap action on its link. The type string given at construction picks one of four styles for
 * text size, colour, margin and icon size, applied on every bind. A tap routes the link by kind:
 * inner links go to a dispatcher screen or a reward video. Certain app URL schemes open that app
 * when it is installed and otherwise fall back to the reward video. Everything else opens a web
 * view.
 */
package com.garrilix.walk.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.MarqueeViewBean;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.utils.AppInstallUtils;
import com.garrilix.walk.utils.LinkUtils;
import com.garrilix.walk.widget.MarqueeBaseAdapter;
import com.garrilix.walk.widget.XMarqueeView;

import java.util.List;

import unnamed.LogUtil;

public class MarqueeAdapter extends MarqueeBaseAdapter<MarqueeViewBean> {
    /**
     * Used for colours, Glide, install checks and starting activities; the reward-video path casts
     * it to Activity, so it must be one whenever such a link can be tapped.
     */
    private final Context context;

    /**
     * '1', '2' and '3' select styles in bindView; any other value, including null, falls through
     * to the default style.
     */
    private String type;

    public MarqueeAdapter(List<MarqueeViewBean> data, Context context, String type) {
        super(data);
        this.context = context;
        this.type = type;
    }

    @Override
    public View createView(XMarqueeView xMarqueeView) {
        // Inflated with no parent, so layout attributes on the item's root are not applied at
        // inflation.
        return LayoutInflater.from(xMarqueeView.getContext()).inflate(R.layout.marqueeview_item, null);
    }

    @Override
    public void bindView(View parent, View convertView, int position) {
        // A missing context or list, or an out-of-range position, leaves the view unchanged
        // instead of throwing inside the marquee.
        if (context == null || items == null || position < 0 || position >= items.size()) {
            return;
        }
        final MarqueeViewBean marqueeViewBean = items.get(position);
        TextView marqueeTv = convertView.findViewById(R.id.marqueeTv);
        ImageView marqueeIv = convertView.findViewById(R.id.marqueeIv);
        ImageView arrowIv = convertView.findViewById(R.id.arrowIv);
        // Values passed for margin and icon size differ by style. Type '1' uses a margin of 10, a
        // 64 by 18 icon and shows the arrow. '2' and '3' use a margin of 5 and an 18 by 18 icon
        // with the arrow hidden, and '2' also colours the text blue. The default uses 13sp text, a
        // margin of 5 and a 15 by 15 icon.
        if (TextUtils.equals("1", type)) {
            marqueeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            marqueeTv.setTextColor(context.getResources().getColor(R.color.textColor33));
            LinearLayout.LayoutParams marqueeTv_ll = (LinearLayout.LayoutParams) marqueeTv.getLayoutParams();
            marqueeTv_ll.leftMargin = com.binioter.guideview.ucbd.Ⴗ(context, 10);
            LinearLayout.LayoutParams marqueeIv_ll = (LinearLayout.LayoutParams) marqueeIv.getLayoutParams();
            marqueeIv_ll.width = com.binioter.guideview.ucbd.Ⴗ(context, 64);
            marqueeIv_ll.height = com.binioter.guideview.ucbd.Ⴗ(context, 18);
            arrowIv.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("2", type)) {
            arrowIv.setVisibility(View.GONE);
            marqueeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            marqueeTv.setTextColor(Color.parseColor("#528EFF"));
            LinearLayout.LayoutParams marqueeTv_ll = (LinearLayout.LayoutParams) marqueeTv.getLayoutParams();
            marqueeTv_ll.leftMargin = com.binioter.guideview.ucbd.Ⴗ(context, 5);
            LinearLayout.LayoutParams marqueeIv_ll = (LinearLayout.LayoutParams) marqueeIv.getLayoutParams();
            marqueeIv_ll.width = com.binioter.guideview.ucbd.Ⴗ(context, 18);
            marqueeIv_ll.height = com.binioter.guideview.ucbd.Ⴗ(context, 18);
        } else if (TextUtils.equals("3", type)) {
            arrowIv.setVisibility(View.GONE);
            marqueeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams marqueeTv_ll = (LinearLayout.LayoutParams) marqueeTv.getLayoutParams();
            marqueeTv_ll.leftMargin = com.binioter.guideview.ucbd.Ⴗ(context, 5);
            LinearLayout.LayoutParams marqueeIv_ll = (LinearLayout.LayoutParams) marqueeIv.getLayoutParams();
            marqueeIv_ll.width = com.binioter.guideview.ucbd.Ⴗ(context, 18);
            marqueeIv_ll.height = com.binioter.guideview.ucbd.Ⴗ(context, 18);
        }else {
            arrowIv.setVisibility(View.GONE);
            marqueeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            LinearLayout.LayoutParams marqueeTv_ll = (LinearLayout.LayoutParams) marqueeTv.getLayoutParams();
            marqueeTv_ll.leftMargin = com.binioter.guideview.ucbd.Ⴗ(context, 5);
            marqueeTv.setTextColor(Color.parseColor("#528EFF"));
            LinearLayout.LayoutParams marqueeIv_ll = (LinearLayout.LayoutParams) marqueeIv.getLayoutParams();
            marqueeIv_ll.width = com.binioter.guideview.ucbd.Ⴗ(context, 15);
            marqueeIv_ll.height = com.binioter.guideview.ucbd.Ⴗ(context, 15);
        }
        marqueeTv.setText(marqueeViewBean.getTitle());
        // The icon URL comes straight from the bean, and the load is scoped to the adapter's
        // context.
        Glide.with(context).load(marqueeViewBean.getIcon_url()).into(marqueeIv);
        // Captured as a final local so the listener set just below uses this bind's link; the next
        // bind replaces the listener.
        final String link = marqueeViewBean.getLink();


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first prefix check sits inside the inner-link branch, so it runs only for
                // links LinkUtils already treats as inner. Other inner keys either show the reward
                // video ('rewardVideo') or go to DispatchActivity with EVENT_CODE_1000.
                if (LinkUtils.isInnerLink(link)) {
                    String innerKey = LinkUtils.getInnerKey(link);
                    LogUtil.d("HomeTaskItemViewBinder", "-----" + innerKey + "-----");
                    if (!TextUtils.isEmpty(link) && link.startsWith("openapp.jdmobile:")) {
                        // If the app with this package name is not installed, the reward video is
                        // shown instead of opening the link.
                        if (AppInstallUtils.isInstalled(context, "com.jingdong.app.mall")) {
                            AppInstallUtils.openApp(context, "com.jingdong.app.mall", link);
                            LogUtil.i("HomeTaskItemViewBinder", "JD mUrl = " + link);
                        } else {
                            launchAuth();
                            LogUtil.i("HomeTaskItemViewBinder", "is not install JD app");
                        }
                    } else if("rewardVideo".equals(innerKey)){
                        launchAuth();
                    } else {
                        DispatchActivity.start(context, innerKey, "0", MessageEvent.EVENT_CODE_1000);
                    }
                } else {
                    // Links with any of these four prefixes are handed to the app with the checked
                    // package name when it is installed; otherwise the reward video plays.
                    if (!TextUtils.isEmpty(link) && (link.startsWith("tbopen://") || link.startsWith("tmall://") || link.startsWith("taobao://") || link.startsWith("m.taobao.com"))) {
                        if (AppInstallUtils.isInstalled(context, "com.taobao.taobao")) {
                            AppInstallUtils.openApp(context, "com.taobao.taobao", link);
                            LogUtil.i("HomeTaskItemViewBinder", "taobao mUrl = " + link);
                        } else {
                            launchAuth();
                            LogUtil.i("HomeTaskItemViewBinder", "is not install taobao app");
                        }
                    } else {
                        // All remaining links open in WebViewActivity, with the bean title under
                        // "Title" and a fixed "Task" value of "cashRed".
                        Intent intent = new Intent(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", link);
                        bundle.putString("Title", marqueeViewBean.getTitle());
                        bundle.putString("Task", "cashRed");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }

            // Shared fallback for the branches above: it sets up the AdPresenter singleton for
            // EVENT_CODE_1000 with empty extra fields and a null listener, so nothing here reacts
            // to the video's outcome, then asks it to show a reward video with the value 9000.
            private void launchAuth() {
                final com.garrilix.ad.msdk.presenter.AdPresenter presenter = com.garrilix.ad.msdk.presenter.AdPresenter.getInstance((Activity) context);
                presenter.setPosition(MessageEvent.EVENT_CODE_1000, "", "");
                presenter.setListener(null);
                presenter.showRewardVideo(9000, (Activity) context);
            }
        });
    }
}
