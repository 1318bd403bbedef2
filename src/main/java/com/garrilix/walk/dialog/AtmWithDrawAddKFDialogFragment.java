/*
 * Shows a pending withdrawal with a contact nickname and code. showWithInfo stores the amount,
 * nick and code before show, and bindContent writes them into three text views. The close icon
 * calls closeDialog(true); the ok text copies the code to the clipboard, shows a toast and calls
 * onConfirmListener if one is set.
 */
package com.garrilix.walk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.walk.R;

import unnamed.ToastUtil;

/**
 * A withdrawal that needs the customer-service WeChat: shows the amount, the nickname and the code;
 * confirming copies the code and hands on (the caller opens WeChat), closing runs the close listener.
 */
public class AtmWithDrawAddKFDialogFragment extends BaseDialogFragment {
    private String money;
    private String nick;
    private String code;
    /**
     * Optional; without it the ok button still copies the code.
     */
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static AtmWithDrawAddKFDialogFragment newInstance() {
        AtmWithDrawAddKFDialogFragment fragment = new AtmWithDrawAddKFDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public boolean isShowing() {
        return isShown();
    }

    /**
     * The three values are read when the content is bound, so they must be set here, before show;
     * plain show leaves them null.
     */
    public void showWithInfo(FragmentManager manager, String tag, String money, String nick, String code) {
        this.money = money;
        this.nick = nick;
        this.code = code;
        show(manager, tag);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_atm_withdraw_add_kf;
    }

    @Override
    protected void bindContent(View view) {
        tag = "AtmWithDrawAddKFDialogFragment";
        ((TextView) view.findViewById(R.id.moneyTv)).setText("提现" + money + "元待领取");
        ((TextView) view.findViewById(R.id.nickTv)).setText(nick);
        ((TextView) view.findViewById(R.id.codeTv)).setText("添加客服微信：" + code);
        closeButton = view.findViewById(R.id.closeIv);
        closeButton.setOnClickListener(v -> closeDialog(true));
        // This click does not call closeDialog, so the dialog stays up after copying.
        view.findViewById(R.id.okTv).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is plain text labelled code and holds the code string.
            clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
            ToastUtil.show("已复制客服微信号");
            if (onConfirmListener != null) onConfirmListener.onConfirm();
        });
    }
}
