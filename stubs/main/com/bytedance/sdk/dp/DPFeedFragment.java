// Stand-in for the Pangle content SDK's feed page (com.bytedance.sdk.dp, not served): the short-video
// feed of the home's video tab and, with the argument "news", the news feed of its news tab. The SDK
// streams its content; the stand-in lists plain placeholder items.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DPFeedFragment extends Fragment {
    private static final int ITEMS = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean news = getArguments() != null && getArguments().getBoolean("news");
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 1; i <= ITEMS; i++) {
            TextView item = new TextView(requireContext());
            item.setText((news ? "资讯 " : "视频 ") + i);
            item.setTextColor(Color.WHITE);
            item.setBackgroundColor(news ? Color.GRAY : Color.DKGRAY);
            item.setPadding((int) (16 * dp), 0, 0, 0);
            item.setGravity(android.view.Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((news ? 96 : 480) * dp));
            params.bottomMargin = (int) (2 * dp);
            list.addView(item, params);
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(list);
        return scroll;
    }
}
