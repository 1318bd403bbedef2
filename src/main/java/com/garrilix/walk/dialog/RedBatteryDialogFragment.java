/*
 * Shows a red-packet dialog whose title and ad slot depend on the position passed to
 * showWithTaskId: POSITION_RED gives the lucky red packet and POSITION_BATTERY gives the charging
 * red packet. While binding, it asks AdPresenter to reload an invalid ad before the user taps. The
 * main button either posts an EventBattery or requests a rewarded video, depending on
 * getStepRewardAdSwitch, and then closes. The close button closes at once, or after 1.5 seconds
 * when the wrong-click switch is 1 and the click count equals 111.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.walk.EventBattery;
import com.garrilix.walk.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfig;
import unnamed.ClickHelper;
import unnamed.LogUtil;
import unnamed.Task;
import unnamed.TaskScheduler;

/**
 * 手气红包、充电红包弹窗
 */

public class RedBatteryDialogFragment extends BaseDialogFragment implements View.OnClickListener  {

    /**
     * Set in showWithTaskId and carried into the reward event or the video request.
     */
    private String taskId;
    private int position;

    private void dismissDialog() {
        closeDialog(true);
    }

    public static RedBatteryDialogFragment newInstance() {
        RedBatteryDialogFragment fragment = new RedBatteryDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void dispatchReward() {
        if (AppConfig.INSTANCE.getStepRewardAdSwitch() == 1) {
            // When the switch equals 1, no video is requested here; the reward is left to whoever
            // receives this EventBattery with the flag set to true.
            EventBus.getDefault().post(new EventBattery(taskId, true, position));
        } else {
            RewardVideoParam params = new RewardVideoParam();
            params.setType(23000);
            params.setTaskId(taskId);
            params.setPosition(position);
            // Any other switch value requests a rewarded video of type 23000 with the same taskId
            // and position.
            requestRewardVideo(params);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.closeIv) {
            if(AppConfig.INSTANCE.getXxlWrongClickSwitch() == 1 && ClickHelper.getClickCount() == 111) {
                TaskScheduler.schedule(new Task() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 1500); // 延迟1.5秒后关闭
            } else {
                dismissDialog();
            }
        } else if (i == R.id.btnIv) {
            dispatchReward();
            // The reward is dispatched before closing, so the event is posted or the video
            // requested while the dialog is still there.
            dismissDialog();
        }
    }

    /**
     * 显示弹框入口
     * @param manager {@link FragmentManager}
     * @param tag tag
     * @param taskId 任务ID
     * @param position 广告位
     */
    public void showWithTaskId(FragmentManager manager, String tag, String taskId, int position) {
        // Both values are assigned before show so that bindContent can read position when it sets
        // the title.
        this.taskId = taskId;
        this.position = position;

        LogUtil.debug(this.tag, "taskId = " + taskId);

        super.show(manager, tag);
        // A position that matches neither constant leaves adSlot unchanged and the title at its
        // layout default.
        if (EventBattery.POSITION_RED == this.position) {
            adSlot = "手气红包弹窗";
        } else if (EventBattery.POSITION_BATTERY == this.position) {
            adSlot = "充电红包弹窗";
        }
    }

    @Override
    protected void bindContent(View view) {
        // 更新父类内的TAG 用于区分和处理广告
        tag = "RedBatteryDialogFragment";

        ImageView btnView = view.findViewById(R.id.btnIv);
        closeButton = view.findViewById(R.id.closeIv);

        TextView titleView = view.findViewById(R.id.title);

        closeButton.setOnClickListener(this);
        btnView.setOnClickListener(this);

        btnView.setVisibility(View.VISIBLE);

        Animation buttonAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
        btnView.setAnimation(buttonAnim);

        AdPresenter presenter = AdPresenter.getInstance(activity);
        // Reloads the ad if it is no longer valid, so that one can be ready when the button is
        // tapped.
        presenter.reloadIfInvalid();

        if (EventBattery.POSITION_RED == position)
            titleView.setText("手气红包");
        else if (EventBattery.POSITION_BATTERY == position)
            titleView.setText("充电红包");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_red_battery;
    }
}
