/*
 * Shows a reward dialog that asks RewardPresenter for a gold award while its content stays hidden,
 * then reveals the amount and the new balance when onGoldReceived is called back. The task type
 * given through setParams or showWithParams decides whether the button offers doubling. When the
 * award message names an ad source, it becomes adType, and a tap on the button then requests a
 * reward video through requestReward. The balance cached in SpHelper under KEY_USER_GOLD is read
 * when the view is bound and rewritten on each award, with a GoldUpdateEvent posted 300 ms later.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.GoldUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.Analytics;
import unnamed.LogUtil;
import unnamed.RewardPresenter;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * 获得金币提示框
 */
public class GoldDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Task type from the caller. It picks the button label, is sent to the presenter, and decides
     * in closeDialog whether the home page is told to refresh; bindContent rewrites "jlvideo" to
     * "video".
     */
    private String type;
    private String taskId;
    private String source;
    private int position;
    private TextView goldTv, doubleBtnTv, userGoldTv, userMoneyTv;
    private ViewGroup doubleBtnLay;
    private ImageView adIcon;
    private String extra;
    private String userGold;
    private String msg;
    private RewardPresenter rewardPresenter;

    /**
     * bindContent reads these fields, so they must be set before the view is built.
     */
    public void setParams(String type, String source, int position, String taskId, String extra,
                          int rewardTimes, String adSlot) {
        this.type = type;
        this.taskId = taskId;
        this.source = source;
        this.extra = extra;
        this.position = position;
        this.adSlot = adSlot;
    }

    /**
     * adSlot is assigned right after show(), which only commits a fragment transaction rather than
     * building the view at once.
     */
    public void showWithParams(FragmentManager manager, String tag, String type, String source,
                               int position, final String taskId, String extra, int rewardTimes, String adSlot) {
        this.type = type;
        this.taskId = taskId;
        this.source = source;
        this.extra = extra;
        this.position = position;

        show(manager, tag);
        this.adSlot = adSlot;

    }



    @Override
    protected void bindContent(View rootView) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.85f);
        }
        // The content stays hidden until onGoldReceived fills it in and makes it visible.
        contentView.setVisibility(View.GONE);
        tag = "JLGoldDialogFragment";
        RelativeLayout dialogLay = rootView.findViewById(R.id.dialogLay);

        goldTv = rootView.findViewById(R.id.goldTv);
        doubleBtnTv = rootView.findViewById(R.id.doubleBtnIv);
        userGoldTv = rootView.findViewById(R.id.userGoldTv);
        closeButton = rootView.findViewById(R.id.closeIv);
        userMoneyTv = rootView.findViewById(R.id.userMoneyTv);
        doubleBtnLay = rootView.findViewById(R.id.doubleBtnLay);
        adIcon = rootView.findViewById(R.id.doubleAdIv);
        // Balance cached before this award, as a string. onGoldReceived adds the awarded gold to
        // it: with "120" cached and 30 awarded, 150 is stored and shown.
        userGold = SpHelper.INSTANCE.getString("KEY_USER_GOLD", "0");

        // 这些类型的任务不提供金币翻倍,按钮文字显示为开心收下
        if (TextUtils.equals("tencentDownload", type)
                || TextUtils.equals("tencentVideo", type)
                || TextUtils.equals("limitSignPop", type)
                || TextUtils.equals("jlvideo", type)
                || TextUtils.equals("videoInstall", type)
                || TextUtils.equals("index_rewardVideo", type)
                || TextUtils.equals("index_video", type)
                || TextUtils.equals("index_videoInstall", type)
                || TextUtils.equals("index_tencentVideo", type)
                || TextUtils.equals("video", type)
                || TextUtils.equals("appInstall", type)
                || TextUtils.equals("adReward", type)
                || TextUtils.equals("sdkAppInstall", type)) {
            // The pulse is stopped and the ad icon hidden. The button still requests a video if
            // onGoldReceived later supplies an ad source as adType.
            doubleBtnLay.clearAnimation();
            adIcon.setVisibility(View.GONE);
            doubleBtnTv.setText("开心收下");
        } else {
            doubleBtnTv.setText("金币翻倍");
            doubleBtnTv.setVisibility(View.VISIBLE);
            adIcon.setVisibility(View.VISIBLE);

            // A repeat count of -1 is Animation.INFINITE, so the pulse keeps running until it is
            // cleared in onGoldReceived.
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
            animation.setRepeatCount(-1);
            doubleBtnLay.setAnimation(animation);
        }

        if (activity != null) {
            if (rewardPresenter == null) {
                rewardPresenter = new RewardPresenter(this);
            }
            // The rename happens after the label choice and changes the field itself, so
            // closeDialog and any later bind see "video".
            if (TextUtils.equals("jlvideo", type)) {
                type = "video";
            }
            // The result comes back through onGoldReceived or onRewardVideoError.
            rewardPresenter.load(UserManager.getInstance().getUserId(), type, this.msg, source, taskId, extra);
        }

        closeButton.setOnClickListener(this);
        doubleBtnLay.setOnClickListener(this);

        setCancelableOnTouchOutside(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gold_base;
    }


    @Override
    public void onRewardVideoError(String errMsg) {
        // Outside-touch closing is re-enabled before the activity check, so it applies even when
        // everything else is skipped.
        setCancelableOnTouchOutside(true);
        if (isActivityUnavailable()) {
            return;
        }
        // "done" marks all of today's tasks as finished; the toast is shown before the dialog
        // closes.
        if (TextUtils.equals("done", errMsg)) {
            ToastUtil.show("今日任务已全部完成，请明天再来");
        }
        // closeDialog runs only while the dialog is showing, but the error is logged and passed to
        // the base class either way.
        if (shown) {
            closeDialog();
        }

        Log.e(tag, "onFetchGoldFail errMsg = " + errMsg + " mType = " + type + " isShowing = " + shown);
        super.onRewardVideoError(errMsg);
    }

    @Override
    public void onGoldReceived(GoldBean goldBean, String msg) {
        if (isActivityUnavailable()) {
            return;
        }

        // Drops callbacks that arrive after dismissal, before the view exists, or without a bean,
        // so the views below are never touched without a layout.
        if (!shown || !isAdded() || contentView == null || goldBean == null) {
            return;
        }

        int goldNum = goldBean.getGold();
        LogUtil.i(tag, "onFetchGoldSuccess gold = " + goldNum + " , msg = " + msg);

        // "local" and "double" mean no further doubling is offered: the button becomes an accept
        // button and adType is cleared, so the next tap closes. Any other message is kept as
        // adType and later sent as the did of the video request.
        if (TextUtils.equals("local", msg) || TextUtils.equals("double", msg)) {
            if (doubleBtnTv != null) {
                doubleBtnLay.clearAnimation();
                adIcon.setVisibility(View.GONE);
                doubleBtnTv.setText("开心收下");
            }
            adType = "";
        } else {
            adType = msg;
        }

        int currentGold = GoldUtils.parseGold(userGold) + goldNum;
        SpHelper.INSTANCE.putString("KEY_USER_GOLD", String.valueOf(currentGold));
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300l);

        goldTv.setText(Html.fromHtml(getString(R.string.dialog_gold, goldNum + "")));
        if (userGoldTv != null && userMoneyTv != null) {
            userGoldTv.setText(String.valueOf(currentGold));
            userMoneyTv.setText(getString(R.string.dialog_user_money, GoldUtils.formatMoney(currentGold)));
        }
        // Outside-touch closing is switched off once the award is visible, leaving the two buttons
        // as the way out.
        contentView.setVisibility(View.VISIBLE);
        setCancelableOnTouchOutside(false);
    }

    private void requestReward() {
        // Type 2000 matches the doubling request in LuckyFlopGoldDialogFragment; the did is the ad
        // source stored by onGoldReceived.
        RewardVideoParam param = new RewardVideoParam();
        param.setType(2000);
        param.setTaskId(taskId);
        param.setPosition(position);
        param.setDid(adType);
        requestRewardVideo(param);
    }

    private void closeDialog() {
        // For these two task types the home main tab is also told to refresh, whichever path
        // closed the dialog.
        if (TextUtils.equals("limitSignVideo", type) || TextUtils.equals("limitSqhb", type)) {
            EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
        }
        super.closeDialog(true);
    }

    public static GoldDialogFragment newInstance() {
        GoldDialogFragment frg = new GoldDialogFragment();
        Bundle bundle = new Bundle();
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.closeIv) {
            closeDialog();
        } else if (viewId == R.id.doubleBtnLay) {
            // With no ad source the button simply closes; otherwise it starts the doubling video
            // and logs the click.
            if (TextUtils.isEmpty(adType)) {
                closeDialog();
            } else {
                requestReward();
                Analytics.getInstance()
                        .onEvent(activity, "count_click_jb_double");
            }
        }
    }
}
