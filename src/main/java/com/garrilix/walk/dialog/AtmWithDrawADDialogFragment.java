/*
 * Shows a withdrawal notice. showAd stores the amount and channel before show; bindContent writes
 * them into the title and makes the ok text close the dialog and then run onCloseCallback.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.walk.R;

/**
 * The step before a withdrawal that needs a reward video: names the amount and the channel;
 * closing it runs the close callback, which starts the video.
 */
public class AtmWithDrawADDialogFragment extends BaseDialogFragment {
    private String money;
    private boolean toAlipay;
    private Runnable onCloseCallback;

    public static AtmWithDrawADDialogFragment newInstance() {
        AtmWithDrawADDialogFragment fragment = new AtmWithDrawADDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public boolean isShowing() {
        return isShown();
    }

    /**
     * Call this rather than show, since bindContent reads money and toAlipay; with show alone,
     * money is null and the title holds the text null.
     */
    public void showAd(FragmentManager manager, String tag, String money, boolean toAlipay) {
        this.money = money;
        this.toAlipay = toAlipay;
        show(manager, tag);
    }

    public void setOnCloseCallback(Runnable onCloseCallback) {
        this.onCloseCallback = onCloseCallback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_atm_withdraw_ad;
    }

    @Override
    protected void bindContent(View view) {
        tag = "AtmWithDrawADDialogFragment";
        TextView titleTv = view.findViewById(R.id.titleTv);
        // money 0.3 with toAlipay true puts 0.3 and the first channel label into the title; false
        // picks the second label.
        titleTv.setText("提现" + money + "元到" + (toAlipay ? "支付宝" : "微信"));
        view.findViewById(R.id.okTv).setOnClickListener(v -> {
            closeDialog(true);
            if (onCloseCallback != null) onCloseCallback.run();
        });
    }
}
