package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.walk.R;

import unnamed.DialogCloseListener;

/**
 * Tells the user that a reward video comes next. Its button closes it, and the callback then
 * starts the video. type 8 is the exit red packet; other types are a plain reward.
 */
public class RewardTipsDialogFragment extends BaseDialogFragment {
    private int type;

    public static RewardTipsDialogFragment newInstance() {
        RewardTipsDialogFragment fragment = new RewardTipsDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setCallback(DialogCloseListener callback) {
        setCloseListener(callback);
    }

    public void showWithType(FragmentManager manager, String tag, int type) {
        this.type = type;
        show(manager, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reward_tips;
    }

    @Override
    protected void bindContent(View view) {
        tag = "RewardTipsDialogFragment";
        TextView tipTv = view.findViewById(R.id.tipTv);
        tipTv.setText(type == 8 ? "观看完整视频即可领取退出红包" : "观看完整视频即可领取奖励");
        view.findViewById(R.id.confirmTv).setOnClickListener(v -> closeDialog(true));
    }
}
