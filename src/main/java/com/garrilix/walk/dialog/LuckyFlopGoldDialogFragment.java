/*
 * Shows the lucky-flop reward dialog for a LuckyFlopInfoData handed over in showWithInfo. When the
 * view is bound, the info's gold is added to the balance cached in SpHelper and shown at once. The
 * info's did decides whether the button offers a doubling reward video. A doubling request carries
 * position EVENT_CODE_1045; doubled gold arrives through onGoldReceived, and EventBus events with
 * that same code close the dialog. The fragment registers on EventBus when its view is bound and
 * unregisters in onDestroy.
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
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.GoldUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.LogUtil;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;

public class LuckyFlopGoldDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView userMoneyTv;
    private TextView userGoldTv;
    private TextView goldTv;
    private TextView doubleBtnIv;
    private ViewGroup doubleBtnLay;


    private LuckyFlopInfoData info;
    /**
     * Balance read in refreshView before the flop gold was added. onGoldReceived adds the doubled
     * amount to this earlier value.
     */
    private String userGold;
    private ImageView doubleAdIv;



    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gold_base;
    }


    public static LuckyFlopGoldDialogFragment newInstance() {
        LuckyFlopGoldDialogFragment frg = new LuckyFlopGoldDialogFragment();
        Bundle bundle = new Bundle();
        frg.setArguments(bundle);
        return frg;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void bindContent(View rootView) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.85f);
        }
        tag = "LuckyFlopGoldDialogFragment";
        // Paired with the unregister in onDestroy; the two subscribers below depend on it.
        EventBus.getDefault().register(this);

        RelativeLayout dialogLay = rootView.findViewById(R.id.dialogLay);
        goldTv = rootView.findViewById(R.id.goldTv);
        doubleBtnIv = rootView.findViewById(R.id.doubleBtnIv);
        userGoldTv = rootView.findViewById(R.id.userGoldTv);
        closeButton = rootView.findViewById(R.id.closeIv);
        userMoneyTv = rootView.findViewById(R.id.userMoneyTv);
        doubleBtnLay = rootView.findViewById(R.id.doubleBtnLay);
        doubleAdIv = rootView.findViewById(R.id.doubleAdIv);

        closeButton.setOnClickListener(this);
        doubleBtnLay.setOnClickListener(this);

        // refreshView needs info, so showWithInfo must set it before the view is built. With no
        // info, nothing is filled in and adType is left untouched.
        refreshView();


    }

    private void refreshView() {
        if (isActivityUnavailable()) {
            return;
        }
        if (info != null) {
            // An empty did means no ad source, so the button is labelled to accept and closes.
            // Otherwise the button pulses without end (repeat count -1) and requests a doubling
            // video.
            adType = info.getDid();
            if (TextUtils.isEmpty(adType)) {
                doubleBtnLay.clearAnimation();
                doubleBtnIv.setText("开心收下");
                doubleAdIv.setVisibility(View.GONE);
            } else {
                doubleBtnIv.setText("金币翻倍");
                doubleBtnIv.setVisibility(View.VISIBLE);
                doubleAdIv.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
                animation.setRepeatCount(-1);
                doubleBtnLay.setAnimation(animation);
            }

            // The flop gold is credited locally here. For example, cached "200" plus info gold 50
            // stores and shows 250, and a GoldUpdateEvent follows 300 ms later.
            userGold = SpHelper.INSTANCE.getString("KEY_USER_GOLD", "0");
            int moneyNum = GoldUtils.parseGold(userGold) + info.getGold();
            SpHelper.INSTANCE.putString("KEY_USER_GOLD", String.valueOf(moneyNum));
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new GoldUpdateEvent());
                }
            }, 300l);

            goldTv.setText(Html.fromHtml(getString(R.string.dialog_gold, info.getGold() + "")));
            userGoldTv.setText(String.valueOf(moneyNum));
            userMoneyTv.setText(getString(R.string.dialog_user_money, GoldUtils.formatMoney(moneyNum)));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.doubleBtnLay) {
            // Empty adType closes the dialog. Otherwise the request uses the info's task id and
            // did. Its position, EVENT_CODE_1045, is the code the two subscribers below react to.
            if (TextUtils.isEmpty(adType)) {
                closeDialog(true);
            } else if (info != null) {
                final RewardVideoParam param = new RewardVideoParam();
                param.setTaskId(info.getTaskid());
                param.setDid(info.getDid());
                param.setPosition(MessageEvent.EVENT_CODE_1045);
                param.setType(2000);
                requestRewardVideo(param);
                Analytics.getInstance().onEvent(activity, "count_click_fp_double");
            }
        } else if (viewId == R.id.closeIv) {
            closeDialog(true);
        }
    }

    /**
     * Delivered on the main thread. A TypedValueEvent whose value is EVENT_CODE_1045 closes the
     * dialog unless the activity is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent e) {
        if (e == null) {
            return;
        }
        if (e.getValue() == MessageEvent.EVENT_CODE_1045) {
            if (isActivityUnavailable()) {
                return;
            }
            closeDialog(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(MessageEvent e) {
        // Same close as above for a MessageEvent, but only when its flag is set and its code is
        // EVENT_CODE_1045.
        if (e == null || !e.isFlag()) {
            return;
        }
        if (e.getCode() == MessageEvent.EVENT_CODE_1045) {
            if (isActivityUnavailable()) {
                return;
            }
            closeDialog(true);
        }
    }

    @Override
    public void onRewardVideoError(String errMsg) {
        if (isActivityUnavailable()) {
            return;
        }
        // Closes only while shown; the failure is logged and handed to the base class either way.
        if (shown) {
            closeDialog(true);
        }

        LogUtil.e(tag, "onDoubleFail errMsg = " + errMsg);
        super.onRewardVideoError(errMsg);
    }

    public void showWithInfo(FragmentManager manager, String tag, LuckyFlopInfoData info) {
        this.info = info;
        LogUtil.i(tag, "===上报模块===");
        show(manager, tag);
        // The slot label is fixed for this dialog rather than passed in by the caller.
        adSlot = "翻牌弹窗";
    }

    @Override
    public void onGoldReceived(GoldBean goldBean, String msg) {
        if (isActivityUnavailable()) {
            return;
        }

        if (!shown || !isAdded() || goldBean == null) {
            return;
        }

        int goldNum = goldBean.getGold();

        // After a doubling award the offer is withdrawn: adType is cleared, so the next tap on the
        // button closes the dialog.
        if (doubleBtnIv != null) {
            adType = "";
            doubleBtnLay.clearAnimation();
            doubleBtnIv.setText("开心收下");
            doubleAdIv.setVisibility(View.GONE);
        }
        if (goldTv != null) {
            goldTv.setText(Html.fromHtml(getString(R.string.dialog_gold, goldNum + "")));
        }

        // For example, userGold "200" and 100 doubled gold give 300, which is stored and shown; a
        // GoldUpdateEvent is posted 300 ms later.
        int currentGold = GoldUtils.parseGold(userGold) + goldNum;
        SpHelper.INSTANCE.putString("KEY_USER_GOLD", String.valueOf(currentGold));
        if (userGoldTv != null && userMoneyTv != null) {
            userGoldTv.setText(String.valueOf(currentGold));
            userMoneyTv.setText(getString(R.string.dialog_user_money, GoldUtils.formatMoney(currentGold)));
        }
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300l);
        LogUtil.e(tag, "onDoubleSuccess gold = " + goldNum);
    }
}
