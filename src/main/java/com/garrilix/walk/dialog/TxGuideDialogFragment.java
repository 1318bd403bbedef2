package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.View;

import com.garrilix.walk.R;

import unnamed.ConfirmCallback;

/**
 * Guides a new user to the first withdrawal. As its caller reads the callback, "去提现" is
 * onCancel (bind, then withdraw) and the close icon is onConfirm (nothing more).
 */
public class TxGuideDialogFragment extends BaseDialogFragment {
    private ConfirmCallback callback;

    public static TxGuideDialogFragment newInstance() {
        TxGuideDialogFragment fragment = new TxGuideDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tx_guide;
    }

    @Override
    protected void bindContent(View view) {
        tag = "TxGuideDialogFragment";
        closeButton = view.findViewById(R.id.closeIv);
        closeButton.setOnClickListener(v -> {
            closeDialog(true);
            if (callback != null) callback.onConfirm();
        });
        view.findViewById(R.id.okTv).setOnClickListener(v -> {
            closeDialog(true);
            if (callback != null) callback.onCancel();
        });
    }
}
