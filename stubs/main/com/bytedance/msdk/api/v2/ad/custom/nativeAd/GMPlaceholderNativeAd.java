// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;

/**
 * Stand-in only: a placeholder feed ad, a blue box with the word "Ad". As a template ad it renders
 * that box; self-rendered it puts the box into the layout's media view.
 */
public class GMPlaceholderNativeAd extends GMCustomNativeAd {
    private final Context context;
    private View box;

    public GMPlaceholderNativeAd(Context context, boolean express) {
        this.context = context;
        setExpressAd(express);
        setTitle("Ad");
        setDescription("Placeholder ad");
        setSource("GroMore");
        setInteractionType(3);
        setAdImageMode(5);
    }

    /** The placeholder view: a blue box with the word "Ad". */
    public static View box(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x3D, 0x7B, 0xF7));
        view.setGravity(Gravity.CENTER);
        int pad = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public View getExpressView() {
        return box;
    }

    @Override
    public void render() {
        box = box(context);
        box.setOnClickListener(v -> callNativeAdClick());
        callNativeRenderSuccess(-1, -2);
        callNativeAdShow();
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           GMViewBinder viewBinder) {
        View media = viewBinder == null ? null : container.findViewById(viewBinder.mediaViewId);
        if (media instanceof ViewGroup) {
            ((ViewGroup) media).removeAllViews();
            ((ViewGroup) media).addView(box(container.getContext()), -1, -1);
        }
        for (List<View> views : java.util.Arrays.asList(clickViews, creativeViews)) {
            if (views != null) {
                for (View v : views) {
                    if (v != null) {
                        v.setOnClickListener(x -> callNativeAdClick());
                    }
                }
            }
        }
        callNativeAdShow();
    }
}
