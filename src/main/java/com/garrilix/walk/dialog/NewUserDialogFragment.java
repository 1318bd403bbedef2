/*
 * Shows the new-user red-packet dialog and, when the user data's switch equals 1, runs a
 * one-second countdown that starts the rewarded video by itself once it reaches zero. bindContent
 * sets up the window and views, reads the countdown from the user data and sends the first tick
 * message (code 100) to timerHandler, and each later tick comes from handleMsg rescheduling
 * itself. The watch button, or a countdown that ends with an ad ready, goes through
 * watchVideoAndDismiss, which stops the timer and requests the video. The close button instead
 * clears HomeActivity.dialogShowing, posts a BoolFlagEvent and dismisses.
 */
package com.garrilix.walk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.event.BoolFlagEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.CountDownCallback;
import unnamed.DelayedHandler;
import unnamed.LogUtil;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;

/**
 * 新用户红包页面Dialog
 */
public class NewUserDialogFragment extends BaseDialogFragment implements View.OnClickListener, DelayedHandler.MessageCallback {

    private TextView watchVideoView;
    private TextView countDownView;
    private TextView closeView;
    private TextView coinView;
    /**
     * Created in bindContent and set back to null when the countdown stops; handleMsg treats a
     * null handler as "stop ticking".
     */
    private DelayedHandler timerHandler;

    /**
     * 红包自动发放的倒计时 默认4
     */
    private int countdown = 4;

    /**
     * 判断奖励是否后台自动发放 默认true
     */
    private boolean autoSend = true;

    /**
     * 红包的金币显示 默认{@code null}
     * 此值通过{@link NewUserDialogFragment#showWithCoinText(FragmentManager, String, String)} 方法传递
     * 在 bindContent 方法内判断它是否为空
     * 若非空 直接设置到控件
     */
    private String coinText;

    /**
     * 获取该弹框实例
     */
    public static NewUserDialogFragment newInstance() {
        NewUserDialogFragment fragment = new NewUserDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 尝试从用户信息里读取该红包的倒计时
     */
    private void loadCountdownFromUser() {
        // 若刷新过用户信息
        // 且用户信息里已有该值
        // 直接获取并设置为此处的倒计时
        if (AppConfig.INSTANCE.getUserData() != null
                && AppConfig.INSTANCE.getUserData().getNuser_red_time() > 1) {
            // Only values above 1 replace the current countdown, so 0 or 1 from the user data
            // keeps the default of 4.
            countdown = AppConfig.INSTANCE.getUserData().getNuser_red_time();
        }
    }

    /**
     * 显示激励视频广告
     */
    private void showRewardVideo() {
        // 若Activity未显示或已停止
        // 则不续执行
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // activity comes from the base class; the ad is requested only while that activity is
            // still alive.
            return;
        }

        // 统计点位
        Analytics.getInstance().report(AppApplication.instance, "count_show_new_user_red_video");

        // 播放广告视频
        RewardVideoParam params = new RewardVideoParam();
        params.setType(11000);
        params.setPosition(MessageEvent.EVENT_CODE_1058);
        params.setForceShow(true);
        // The request is built with type 11000, position EVENT_CODE_1058 and forceShow set;
        // requestRewardVideo is inherited, so its handling of the result is not shown here.
        requestRewardVideo(params);

        // 日志记录
        LogUtil.log("NewUserToAds ", "---显示新人红包弹窗，激励视频---");
    }

    /**
     * 关闭当前弹框 并 显示广告视频
     */
    private void watchVideoAndDismiss() {
        // The timer is stopped before the ad starts so that no later tick can call this method a
        // second time.
        canDismiss = true;

        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }

        // 显示激励视频
        showRewardVideo();

        // 60秒后若仍显示则关闭弹框
        TaskScheduler.schedule(new Task() {
            @Override
            public void run() {
                if (shown) {
                    try {
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        // no-doing exception
                    }
                }
            }
        }, 60000);
    }

    @Override
    public void handleMsg(Message msg) {
        // Ignores any message other than 100, and any tick that arrives after dismissal or after
        // the timer was cleared, so a stale queued message cannot change the dialog.
        if (msg == null || msg.what != 100 || !shown || timerHandler == null || countDownView == null) {
            return;
        }
        // With the default of 4, the first tick is sent with no delay and shows 3, the next ones
        // show 2 and 1, and the fourth tick reaches 0 about three seconds after the start.
        countdown--;
        countDownView.setVisibility(View.VISIBLE);
        if (countdown == 0) {
            countDownView.setText("奖励发放中...");
            // 检查广告是否可用
            if (!isRewardAdReady()) {
                autoSend = false;
                // 重新计时
                countdown = 4;
                // When no ad is ready, the countdown starts again from 4 and autoSend goes false,
                // so the label keeps showing "奖励发放中..." until an ad is ready at a later zero.
                timerHandler.sendEmptyMessageDelayed(100, 1000);
            } else {
                watchVideoAndDismiss();
            }
        } else if (countdown < 0) {
            // 重新读取 避免管控值还未读取
            loadCountdownFromUser();
        } else {
            // 更新倒计时显示
            if (!autoSend) {
                countDownView.setText("奖励发放中...");
            } else {
                countDownView.setText("（" + countdown + "秒后自动发送奖励）");
            }
            timerHandler.sendEmptyMessageDelayed(100, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.closeIv) {
            // 关闭当前弹框 并 发送通知事件
            LogUtil.log("NewUserToAds ", "---关闭按钮，关闭新人红包---");
            // Reset before the event is posted, so whoever reacts to BoolFlagEvent already sees no
            // dialog marked as showing.
            HomeActivity.dialogShowing = 0;
            EventBus.getDefault().post(new BoolFlagEvent(true));
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                // no-doing exception
            }
        } else if (i == R.id.watch_video) {
            // 关闭弹框并 观看广告发放奖励
            watchVideoAndDismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing shown makes the 60-second fallback task in watchVideoAndDismiss do nothing if
        // it fires after this point.
        shown = false;
        if(timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if (dismissListener != null) {
            // Reports to the listener with fixed values on every dismissal, whichever path caused
            // it.
            dismissListener.onResult(0, "0");
        }
    }

    private CountDownCallback dismissListener;

    public void setDismissListener(CountDownCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void bindContent(View view) {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        // Back can close the dialog but a tap outside cannot.
        dialog.setCancelable(true);
        Window win = dialog.getWindow();
        if (win != null) {
            win.setDimAmount(0.8f);
            WindowManager.LayoutParams params = win.getAttributes();
            View dV = win.getDecorView();
            // The decor view is made transparent and the width set to match the parent, so the
            // layout's own background fills the screen width over a 0.8 dim.
            dV.setBackgroundColor(Color.TRANSPARENT);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
        }

        // 更新父类内的TAG 用于区分和处理广告
        tag = "NewUserDialogFragment";
        // 尝试从后台读取用户数据中的倒计时
        loadCountdownFromUser();

        watchVideoView = view.findViewById(R.id.watch_video);
        countDownView = view.findViewById(R.id.countDownTv);
        closeView = view.findViewById(R.id.closeIv);
        coinView = view.findViewById(R.id.coin_tv);
        watchVideoView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        if (!TextUtils.isEmpty(coinText)) {
            coinView.setText(Html.fromHtml(coinText));
        }

        // 按钮动画
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
        watchVideoView.setAnimation(animation);
        // 不再显示引导
        SpHelper.INSTANCE.putBoolean("KEY_SHOW_GUIDE", false);

        // 注册延时任务 用于倒计时
        timerHandler = new DelayedHandler(this);

        closeView.setVisibility(View.VISIBLE);

        // The countdown runs only when the user data is present and its switch equals 1; otherwise
        // the dialog waits for a button press.
        if (AppConfig.INSTANCE.getUserData() != null
                && AppConfig.INSTANCE.getUserData().getNuserRedSwitch() == 1) {
            // 开始倒计时
            timerHandler.sendEmptyMessage(100);
        }
    }

    /**
     * 显示弹框
     * 与其他不同的是：需要传递一个金币数值来显示
     * @param manager {@link FragmentManager}
     * @param tag 标记
     * @param text 金币数
     */
    public void showWithCoinText(FragmentManager manager, String tag, String text) {
        // Stored before show so that bindContent can find it and render it as HTML.
        this.coinText = text;
        super.show(manager, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_new_user;
    }
}
