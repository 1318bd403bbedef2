/*
 * Exit dialog offering three choices: cancel, a reward-video flow, or ActivityStack's
 * popAllActivities. bindContent configures the window and the three click targets, logs a show
 * event and picks the label of the cancel button. OK opens RewardTipsDialogFragment as a child
 * dialog, and that dialog's callback leads to openRewardVideo. openRewardVideo requests a video of
 * type 17000 and then closes this dialog.
 */
package com.garrilix.walk.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.app.ActivityStack;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.walk.R;

import unnamed.AppConfig;
import unnamed.Analytics;
import unnamed.LogUtil;
import unnamed.SpHelper;

/**
 * 退出红包弹窗
 */
public class ExitRedDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    public static ExitRedDialogFragment newInstance() {

        Bundle args = new Bundle();
        ExitRedDialogFragment fragment = new ExitRedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exit_red_dialog_layout;
    }

    @Override
    protected void bindContent(View view) {
        // The window's dim and top gravity are applied only when getWindow returns a window.
        canDismiss = true;
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window win = dialog.getWindow();
        /**
         * 设置背景灰色占比和窗口位置
         */
        if (win != null) {
            win.setDimAmount(0.8f);
            win.setGravity(Gravity.TOP);
        }

        TextView cancelTv = view.findViewById(R.id.cancelTv);
        TextView okTv = view.findViewById(R.id.okTv);
        TextView exitBtn = view.findViewById(R.id.exitBtn);

        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        exitBtn.setOnClickListener(this);

        Analytics.getInstance().onEvent(AppApplication.instance,"count_exit_dialog_show");
        // The cancel button becomes "提醒我" and the exit button is shown only while the stored
        // "添加提醒" flag is still false and AppConfig's rili switch is on. Otherwise the label is
        // "取消" and exitBtn keeps its visibility from the layout.
        if (!SpHelper.INSTANCE.getBoolean("添加提醒", false) && AppConfig.INSTANCE.isRili_switch()){
            cancelTv.setText("提醒我");
            exitBtn.setVisibility(View.VISIBLE);
        }else {
            cancelTv.setText("取消");
        }
    }

    private void showRewardTips() {
        RewardTipsDialogFragment dialogFragment = RewardTipsDialogFragment.newInstance();
        // The tips dialog lives in this fragment's child manager, so it is torn down together with
        // this dialog. Its callback is the only caller of openRewardVideo in this class.
        dialogFragment.setCallback(() -> openRewardVideo());
        dialogFragment.showWithType(getChildFragmentManager(),"showTipsDialog", 8);
    }

    private void openRewardVideo() {
        // If the host activity is gone or finishing, no video is requested and this dialog stays
        // open.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Analytics.getInstance().onEvent(AppApplication.instance,"count_show_exit_red_video");
        RewardVideoParam rewardVideoParam = new RewardVideoParam();
        rewardVideoParam.setType(17000);
        requestRewardVideo(rewardVideoParam);
        LogUtil.d(tag,"openRewardVideo");
        closeDialog(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes only this dialog. The exit button instead calls ActivityStack's
        // popAllActivities.
        if (id == R.id.cancelTv) {
            closeDialog(true);
        }else if(id == R.id.okTv){
            showRewardTips();
            Analytics.getInstance().onEvent(AppApplication.instance,"count_exit_dialog_click_ok");
        }else if(id == R.id.exitBtn){
            ActivityStack.getInstance().popAllActivities();
        }
    }
}
