/*
 * Shows an exit-time sign-in reminder with close, confirm-exit and do-not-remind controls, built
 * on BaseDialogFragment. The exit and do-not-remind buttons both save a preference flag that stops
 * the reminder. The exit path then either finishes the host activity or posts an ExitAppEvent,
 * depending on DateUtil.check(1004), and closes the dialog. show sets the ad slot before
 * delegating, and onContentReady installs a back-key handler that closes the dialog.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.walk.ExitAppEvent;
import com.garrilix.walk.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.DateUtil;
import unnamed.LogUtil;
import unnamed.SpHelper;

/**
 * 确认退出
 */
public class SignRemindDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ImageView closeIcon;
    private TextView cancelBtn;
    private TextView noRemindBtn;

    public static SignRemindDialogFragment newInstance() {
        SignRemindDialogFragment f = new SignRemindDialogFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    private void finishActivity() {
        // Copied to a local so the null check and finish use the same reference.
        Activity current = activity;
        if (current != null) {
            current.finish();
        }

    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        boolean needShowInter = DateUtil.check(1004);
        // When the check passes, the host activity is finished directly; otherwise
        // ExitAppEvent(true) is posted after the dialog closes, so only one of the two exit routes
        // runs.
        if (needShowInter) {
            finishActivity();
        }
        dismissDialog();
        if (!needShowInter) {
            EventBus.getDefault().post(new ExitAppEvent(true));
            dismissDialog();
        }
    }

    private void dismissDialog() {
        super.closeDialog(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_close) {
            dismissDialog();
        } else if (id == R.id.qd_cancel_btn) {
            // Saved before confirmExit, so the flag is written even though the activity may finish
            // right after.
            SpHelper.INSTANCE.putBoolean("KEY_NO_SHOW_REMIND_DIALOG", true);
            confirmExit();
        } else if (id == R.id.no_remind_btn) {
            SpHelper.INSTANCE.putBoolean("KEY_NO_SHOW_REMIND_DIALOG", true);
            dismissDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager skips showing entirely; adSlot is assigned before super.show so the base
        // class has it when showing.
        if (manager == null || manager.beginTransaction() == null) {
            return;
        }
        adSlot = "退出签到弹窗";
        LogUtil.i(tag, "===上报模块===");
        super.show(manager, tag);
    }

    @Override
    protected void onContentReady() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The dialog is closed, but false is returned, so the key still goes on to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog();
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void bindContent(View view) {
        // Sets the log tag and wires the three controls, whose clicks all arrive in onClick.
        tag = "SignRemindDialogFragment";
        closeIcon = (ImageView) view.findViewById(R.id.dialog_close);
        cancelBtn = (TextView) view.findViewById(R.id.qd_cancel_btn);
        noRemindBtn = (TextView) view.findViewById(R.id.no_remind_btn);
        RelativeLayout tipsLay = (RelativeLayout) view.findViewById(R.id.qd_tips_lay);

        closeIcon.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        noRemindBtn.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_remind;
    }
}
