/*
 * A dialog fragment that displays a red packet's gold: showRedPacket stores the RedPacketBean and
 * shows the fragment, bindContent fills goldTv from it, and the close icon and okTv both just
 * close.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.walk.RedPacketBean;
import com.garrilix.walk.R;

/** Shows the gold of a red packet the server has paid; either button closes it. */
public class RedPacketDialogFragment extends BaseDialogFragment {
    private RedPacketBean bean;

    public static RedPacketDialogFragment newInstance() {
        RedPacketDialogFragment fragment = new RedPacketDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void showRedPacket(FragmentManager manager, String tag, RedPacketBean bean) {
        // Set before show, as bindContent reads it when the content is bound.
        this.bean = bean;
        show(manager, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_red_packet;
    }

    @Override
    protected void bindContent(View view) {
        tag = "RedPacketDialogFragment";
        TextView goldTv = view.findViewById(R.id.goldTv);
        // Without a bean goldTv keeps the text from the layout.
        if (bean != null) {
            // dialog_gold is formatted with the packet's gold and then parsed as HTML, so markup
            // in that string styles the amount.
            goldTv.setText(Html.fromHtml(getString(R.string.dialog_gold, bean.getHongbao_gold())));
        }
        closeButton = view.findViewById(R.id.closeIv);
        closeButton.setOnClickListener(v -> closeDialog(true));
        view.findViewById(R.id.okTv).setOnClickListener(v -> closeDialog(true));
    }
}
