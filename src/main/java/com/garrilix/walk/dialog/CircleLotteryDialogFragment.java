/*
 * Shows a wheel-lottery reward on top of BaseDialogFragment and adds the won gold to the stored
 * user balance as soon as the content is bound. showDialog stores the result data and origin and
 * then shows the dialog. bindContent fills the views and offers either a pulsing double button,
 * when the result has a did, or a plain accept button. Tapping double requests a reward video.
 * onGoldReceived then adds the reward to the balance read at bind time, updates the views and the
 * button, and posts a GoldUpdateEvent after 300 ms. Close requests only take effect while the
 * dialog is shown.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.GoldUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.Analytics;
import unnamed.LogUtil;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;

public class CircleLotteryDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView goldView, doubleButtonText, userGoldView, userMoneyView;
    /**
     * The balance string read before the lottery gold was added. With a parsed 100 and a win of
     * 20, 120 is stored; a reward of 40 then stores 100 + 40 = 140.
     */
    private String savedGold;
    private ViewGroup doubleButton;
    private ImageView doubleAdIcon;

    private boolean fromHome;

    private CircleLotteryResultData resultData;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv) {
            closeDialog(true);
        } else if (id == R.id.doubleBtnLay) {
            // An empty adType means doubling isn't offered, or has already been granted, so the
            // button just closes.
            if (TextUtils.isEmpty(adType)) {
                closeDialog(true);
            } else {
                requestDoubleReward();
            }
        }
    }

    private void requestDoubleReward() {
        RewardVideoParam rewardVideoParam = new RewardVideoParam();
        rewardVideoParam.setType(2000);
        // The result's did and task id are sent with the reward request.
        rewardVideoParam.setDid(resultData.getDid());
        rewardVideoParam.setTaskId(resultData.getTaskid());
        requestRewardVideo(rewardVideoParam);
        Analytics.getInstance().onEvent(activity, "count_click_dzp_double");
    }

    public static CircleLotteryDialogFragment newInstance() {
        CircleLotteryDialogFragment fragment = new CircleLotteryDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void showDialog(FragmentManager fm, String tag, CircleLotteryResultData data, boolean isFromHome) {
        resultData = data;
        fromHome = isFromHome;
        LogUtil.i(tag,"===上报模块===");
        // resultData and fromHome are assigned first, so bindContent can read them when the view
        // is created.
        super.show(fm, tag);
        adSlot = "大转盘弹窗";
    }

    @Override
    public void onRewardVideoError(String errMsg) {
        LogUtil.d(tag, "onDoubleFail errMsg = " + errMsg);
        if (isActivityUnavailable()) {
            return;
        }
        // Closes with the listener notified while still shown. The base call after it then finds
        // shown false, so a second closeDialog has no effect.
        if (shown) {
            closeDialog(true);
        }
        super.onRewardVideoError(errMsg);
    }

    @Override
    public void onGoldReceived(GoldBean goldBean, String errMsg) {
        if (isActivityUnavailable()) {
            return;
        }
        if (goldBean == null) {
            return;
        }
        int gold = goldBean.getGold();
        if (doubleButtonText != null) {
            // Clearing adType turns the next tap on the button into a plain close.
            adType = "";
            doubleButton.clearAnimation();
            doubleButtonText.setText("开心收下");
            doubleAdIcon.setVisibility(View.GONE);
        }
        if (goldView != null) {
            goldView.setText(Html.fromHtml(getString(R.string.dialog_gold, gold + "")));
        }
        int currentGold = GoldUtils.getUserGold(savedGold) + gold;
        // Overwrites the stored balance with the recomputed total.
        SpHelper.INSTANCE.put("KEY_USER_GOLD", String.valueOf(currentGold));
        if (userGoldView != null && userMoneyView != null) {
            userGoldView.setText(String.valueOf(currentGold));
            userMoneyView.setText(getString(R.string.dialog_user_money, GoldUtils.formatMoney(currentGold)));
        }
        TaskScheduler.schedule(new Task() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300L);
        LogUtil.d(tag, "onDoubleSuccess gold = " + gold);
    }

    @Override
    public void closeDialog(boolean arriveTime) {
        // After the first close, shown is false, so repeated calls do nothing.
        if (shown) {
            super.closeDialog(arriveTime);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gold_base;
    }

    @Override
    protected void bindContent(View view) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Dims the screen behind the dialog to 85%.
            getDialog().getWindow().setDimAmount(0.85f);
        }
        tag = "CircleLotteryDialogFragment";
        LogUtil.d(tag, "isFromHome = " + fromHome);
        LogUtil.d(tag, "mResultData 2 = " + resultData);
        if (resultData == null) {
            // A null result becomes an empty object so that the getters below can be called.
            resultData = new CircleLotteryResultData();
            LogUtil.d(tag, "mResultData 3 = null");
        }
        // The result's did serves as adType, so an empty did means no double button.
        adType = resultData.getDid();
        RelativeLayout dialogLayout = view.findViewById(R.id.dialogLay);
        goldView = view.findViewById(R.id.goldTv);
        doubleButtonText = view.findViewById(R.id.doubleBtnIv);
        userGoldView = view.findViewById(R.id.userGoldTv);
        closeButton = view.findViewById(R.id.closeIv);
        userMoneyView = view.findViewById(R.id.userMoneyTv);
        doubleButton = view.findViewById(R.id.doubleBtnLay);
        doubleAdIcon = view.findViewById(R.id.doubleAdIv);

        closeButton.setOnClickListener(this);
        doubleButton.setOnClickListener(this);
        if (TextUtils.isEmpty(adType)) {
            doubleButton.clearAnimation();
            doubleButtonText.setText("开心收下");
            doubleAdIcon.setVisibility(View.GONE);
        } else {
            doubleButtonText.setText("金币翻倍");
            doubleButtonText.setVisibility(View.VISIBLE);
            doubleAdIcon.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
            animation.setRepeatCount(-1); //动画的重复次数
            doubleButton.setAnimation(animation); //给组件播放动画效果
        }

        SpHelper spHelper = SpHelper.INSTANCE;
        // Reads "0" when no balance is stored.
        savedGold = spHelper.get("KEY_USER_GOLD", "0");
        int currentGold = GoldUtils.getUserGold(savedGold) + resultData.getGold();
        // Runs inside bindContent, so each time the view is created the result's gold is credited
        // again.
        spHelper.put("KEY_USER_GOLD", String.valueOf(currentGold));
        TaskScheduler.schedule(new Task() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300L);
        goldView.setText(Html.fromHtml(getString(R.string.dialog_gold, resultData.getGold() + "")));
        userGoldView.setText(String.valueOf(currentGold));
        userMoneyView.setText(getString(R.string.dialog_user_money, GoldUtils.formatMoney(currentGold)));
    }
}
