/*
 * A dialog fragment with two exits that both close it and then report to the ConfirmCallback set
 * through setConfirmCallback: the close icon calls onCancel and okTv calls onConfirm.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.View;

import com.garrilix.walk.R;

import unnamed.ConfirmCallback;

/** Offers the first short-video reward: "立即领取" confirms, the close icon cancels. */
public class DpFirstRewardDialogFragment extends BaseDialogFragment {
    private ConfirmCallback confirmCallback;

    public static DpFirstRewardDialogFragment newInstance() {
        DpFirstRewardDialogFragment fragment = new DpFirstRewardDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public boolean isActive() {
        return isShown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dp_first_reward;
    }

    @Override
    protected void bindContent(View view) {
        tag = "DpFirstRewardDialogFragment";
        closeButton = view.findViewById(R.id.closeIv);
        // With no callback set, either button only closes the dialog.
        closeButton.setOnClickListener(v -> {
            closeDialog(true);
            if (confirmCallback != null) confirmCallback.onCancel();
        });
        view.findViewById(R.id.okTv).setOnClickListener(v -> {
            // The dialog is closed before onConfirm runs, so whatever the callback opens starts
            // after the close.
            closeDialog(true);
            if (confirmCallback != null) confirmCallback.onConfirm();
        });
    }
}
