/*
 * Shows a gold-reward dialog that adds rewardGold to the gold balance stored in preferences as
 * soon as its content is bound. When an ad id (adType) is set, it also offers a pulsing double
 * button that requests a reward video. setRewardArgs must run before the views are bound, because
 * bindContent reads adType and rewardGold once through updateViews. When the video yields gold,
 * onGoldReceived rewrites the stored balance from the pre-reward value and turns the button into a
 * plain accept. Both paths post a GoldUpdateEvent 300 ms later.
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
import android.widget.TextView;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.GoldUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.Analytics;
import unnamed.LogUtil;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;

public class ShowGameGoldDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Gold credited when the dialog opens; set by setRewardArgs.
     */
    private int rewardGold;
    /**
     * The stored balance as read before rewardGold was added, kept so onGoldReceived recomputes
     * from the same base.
     */
    private String savedGold;
    private TextView userGoldText;
    private TextView userMoneyText;
    private TextView goldText;
    private TextView doubleBtnText;
    private ImageView doubleAdIcon;
    private ViewGroup doubleBtnLay;

    private void loadRewardVideo() {
        RewardVideoParam params = new RewardVideoParam();
        params.setDid(adType);
        params.setType(2000);
        requestRewardVideo(params);
    }

    private void closeDialog() {
        super.closeDialog(true);
    }

    public static ShowGameGoldDialogFragment newInstance() {
        ShowGameGoldDialogFragment f = new ShowGameGoldDialogFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    private void updateViews() {

        // An empty adType means no video is offered: the button gets the plain accept label with
        // no ad icon or animation, and a click on it only closes (see onClick).
        if (TextUtils.isEmpty(adType)) {
            doubleBtnLay.clearAnimation();
            doubleBtnText.setText("开心收下");
            doubleAdIcon.setVisibility(View.GONE);
        } else {
            doubleBtnText.setText("金币翻倍");
            doubleBtnText.setVisibility(View.VISIBLE);
            doubleAdIcon.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
            // Repeats the loaded button animation indefinitely while doubling is offered.
            animation.setRepeatCount(Animation.INFINITE);
            doubleBtnLay.setAnimation(animation);

        }
        SpHelper spHelper = SpHelper.INSTANCE;
        savedGold = spHelper.getString("KEY_USER_GOLD", "0");
        int curGold;
        // Example: a stored "100" and rewardGold 20 give curGold 120, which is written back and
        // shown; the money text is formatted from the same total.
        curGold = GoldUtils.parseGold(savedGold) + rewardGold;
        spHelper.putString("KEY_USER_GOLD", String.valueOf(curGold));
        // Listeners are notified 300 ms later, after the new balance has already been written.
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300L);
        goldText.setText(Html.fromHtml(getString(R.string.dialog_gold, "" + rewardGold)));
        userGoldText.setText(String.valueOf(curGold));
        userMoneyText.setText(getString(R.string.dialog_user_money, GoldUtils.formatMoney(curGold)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv) {
            closeDialog();
        } else if (id == R.id.doubleBtnLay) {
            // Same empty-adType rule as updateViews: with no ad id the button closes; otherwise it
            // requests the video and logs a click event.
            if (TextUtils.isEmpty(adType)) {
                closeDialog();
            } else {
                loadRewardVideo();
                Analytics.getInstance().onEvent(activity, "count_click_jb_double");
            }
        }
    }

    /**
     * Must run before the content is bound, because updateViews reads adType and rewardGold only
     * once.
     */
    public void setRewardArgs(int gold, String did, int interval, String slot) {
        adType = did;
        rewardGold = gold;
        adSlot = slot;
    }

    @Override
    public void onRewardVideoError(String errMsg) {
        // Nothing happens if the host activity is gone. A "done" message also shows a toast, the
        // dialog closes only if it is shown, and the base handler still runs afterwards.
        if (isActivityUnavailable()) {
            return;
        }
        if ("done".equals(errMsg)) {
            ToastUtil.show("今日任务已全部完成，请明天再来");
        }
        if (shown) {
            closeDialog();
        }
        LogUtil.e(tag, "onFetchGoldFail errMsg = " + errMsg);
        super.onRewardVideoError(errMsg);
    }

    @Override
    public void onGoldReceived(GoldBean bean, String adTag) {
        // Ignores results that arrive after the dialog left the screen or was detached, and
        // results with no bean.
        if (isActivityUnavailable() || !shown || !isAdded()) {
            return;
        }
        if (bean == null) {
            return;
        }
        int gold = bean.getGold();
        if (doubleBtnText != null) {
            // Clearing adType sends later button clicks down the plain-close branch instead of
            // requesting another video.
            adType = "";
            doubleBtnLay.clearAnimation();
            doubleAdIcon.setVisibility(View.GONE);
            doubleBtnText.setText("开心收下");
        }
        if (goldText != null) {
            goldText.setText(Html.fromHtml(getString(R.string.dialog_gold, "" + gold)));
        }
        // The total is recomputed from savedGold, not from the current stored value, so the bean's
        // gold replaces rewardGold instead of adding to it. With savedGold 100, rewardGold 20 and
        // bean gold 40, the stored total goes from 120 to 140.
        int curGold = GoldUtils.parseGold(savedGold) + gold;
        SpHelper.INSTANCE.putString("KEY_USER_GOLD", String.valueOf(curGold));
        if (userGoldText != null && userMoneyText != null) {
            userGoldText.setText(String.valueOf(curGold));
            userMoneyText.setText(getString(R.string.dialog_user_money, GoldUtils.formatMoney(curGold)));
        }
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300L);
    }

    @Override
    protected void bindContent(View view) {
        // Reapplies the 0.85 dim to the dialog window when there is one.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.85f);
        }
        // tag is the base class field used as the log tag in onRewardVideoError.
        tag = "ShowGameGoldDialogFragment";
        goldText = (TextView) view.findViewById(R.id.goldTv);
        doubleBtnText = (TextView) view.findViewById(R.id.doubleBtnIv);
        userGoldText = (TextView) view.findViewById(R.id.userGoldTv);
        closeButton = (ImageView) view.findViewById(R.id.closeIv);
        userMoneyText = (TextView) view.findViewById(R.id.userMoneyTv);
        doubleBtnLay = (ViewGroup) view.findViewById(R.id.doubleBtnLay);
        doubleAdIcon = (ImageView) view.findViewById(R.id.doubleAdIv);
        closeButton.setOnClickListener(this);
        doubleBtnLay.setOnClickListener(this);
        updateViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gold_base;
    }
}
