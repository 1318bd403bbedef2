/*
 * Result dialog for an idiom-guessing answer. It adds the answer's gold to the balance stored
 * under KEY_USER_GOLD, shows the new balance and its money value, and offers a reward video that
 * doubles the gold for a right answer or reveals the answer for a wrong one. Callers use the
 * four-argument show, which stores both beans before the base show; bindContent registers with
 * EventBus and fills the views, and onDestroy unregisters. Results come back through
 * onGoldReceived, which adds the extra gold, and through EventBus events tagged EVENT_CODE_1046,
 * which either close the dialog or draw the idiom with its blank filled in.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.walk.GIAnswerBean;
import com.garrilix.common.bean.walk.GIQuestionBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.event.IntEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.GoldUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.LogUtil;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;

public class GIGoldDialogFragment extends BaseDialogFragment implements View.OnClickListener  {

    private TextView goldView;
    private TextView userMoneyView;
    private TextView userGoldView;
    private TextView seeAnswerView;
    private ImageView doubleButton;
    /**
     * Balance string read in updateGoldViews before this answer's gold is added. onGoldReceived
     * builds its new total from this earlier value.
     */
    private String userGoldText;
    private LinearLayout idiomLayout;
    private GIQuestionBean questionBean;
    private GIAnswerBean answerBean;

    public static GIGoldDialogFragment newInstance() {
        Bundle args = new Bundle();
        GIGoldDialogFragment fragment = new GIGoldDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gold_idiom;
    }

    @Override
    protected void bindContent(View view) {
        tag = "GIGoldDialogFragment";
        // Registration here pairs with the unregister in onDestroy. The @Subscribe handlers below
        // receive events only between these two calls.
        EventBus.getDefault().register(this);
        RelativeLayout dialogLay = view.findViewById(R.id.dialogLay);
        goldView = view.findViewById(R.id.goldTv);
        userMoneyView = view.findViewById(R.id.userMoneyTv);
        doubleButton = view.findViewById(R.id.doubleBtnIv);
        userGoldView = view.findViewById(R.id.userGoldTv);
        seeAnswerView = view.findViewById(R.id.seeAnswerTv);
        closeButton = view.findViewById(R.id.closeIv);
        idiomLayout = view.findViewById(R.id.idiomLay);

        closeButton.setOnClickListener(this);
        doubleButton.setOnClickListener(this);
        seeAnswerView.setOnClickListener(this);
        updateGoldViews();

    }

    private void updateGoldViews() {
        if (isActivityUnavailable()) {
            return;
        }
        // Nothing is shown or stored while answerBean is null, so the four-argument show has to
        // run before the view is bound.
        if(answerBean != null) {
            // adType holds the answer's did. An empty did hides the double button, and onClick
            // then treats a right answer as close-only.
            adType = answerBean.getDid();
            if (TextUtils.isEmpty(adType)) {
                doubleButton.clearAnimation();
                doubleButton.setVisibility(View.GONE);
            } else {
                doubleButton.setImageResource(R.mipmap.dialog_btn);
                doubleButton.setVisibility(View.VISIBLE);
                Animation doubleButtonAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
                // The infinite repeat keeps the button animating until clearAnimation is called,
                // either here for an empty did or in onGoldReceived.
                doubleButtonAnim.setRepeatCount(Animation.INFINITE);
                doubleButton.setAnimation(doubleButtonAnim);
            }

            // The answer's gold is written to the stored balance as soon as the view binds. For
            // example, a stored "100" plus gold 20 both stores and shows "120".
            int gold = answerBean.getGold();
            SpHelper spHelper = SpHelper.INSTANCE;
            userGoldText = spHelper.getString("KEY_USER_GOLD", "0");
            int userOldGold = GoldUtils.parseGold(userGoldText);
            int userGold = userOldGold + gold;
            spHelper.putString("KEY_USER_GOLD", String.valueOf(userGold));

            userGoldView.setText(String.valueOf(userGold));
            userMoneyView.setText(getString(R.string.dialog_user_money, GoldUtils.formatMoney(userGold)));
            // Type "1" shows the earned gold and hides the see-answer link. Any other type shows
            // the wrong-answer text and offers see-answer instead.
            if("1".equals(answerBean.getType())){
                seeAnswerView.setVisibility(View.GONE);
                goldView.setText(Html.fromHtml(getString(R.string.dialog_gold, gold + "")));
            }else{
                seeAnswerView.setVisibility(View.VISIBLE);
                goldView.setText("很遗憾，回答错误！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both the double button and see-answer arrive here, and the answer type, not the tapped
        // view, decides the request. Type "1" sends taskid, did and type 2000; any other type
        // sends type 4000. Both use position EVENT_CODE_1046, the code the event handlers below
        // match on.
        if (viewId == R.id.seeAnswerTv || viewId == R.id.doubleBtnIv) {
            if(answerBean != null) {
                RewardVideoParam rewardVideoParam = new RewardVideoParam();
                if("1".equals(answerBean.getType())){
                    // With no did there is nothing to double, so the tap just closes the dialog.
                    if (TextUtils.isEmpty(adType)){
                        closeDialog(true);
                        return;
                    }
                    rewardVideoParam.setTaskId(answerBean.getTaskid());
                    rewardVideoParam.setDid(answerBean.getDid());
                    rewardVideoParam.setType(2000);
                    rewardVideoParam.setPosition(MessageEvent.EVENT_CODE_1046);
                    requestRewardVideo(rewardVideoParam);
                    Analytics.getInstance().onEvent(activity, "count_click_ccy_double");
                }else{
                    rewardVideoParam.setType(4000);
                    rewardVideoParam.setPosition(MessageEvent.EVENT_CODE_1046);
                    requestRewardVideo(rewardVideoParam);
                }
            }
        } else if (viewId == R.id.closeIv) {
            closeDialog(true);
        }
    }

    @Override
    public void onGoldReceived(GoldBean goldBean, String taskId) {
        // The extra gold is applied only while the dialog is shown and attached. It also withdraws
        // the double offer by emptying adType and hiding the button.
        if (!isActivityUnavailable() && shown && isAdded() && goldBean != null) {
            int gold = goldBean.getGold();
            if (doubleButton != null) {
                adType = "";
                doubleButton.clearAnimation();
                doubleButton.setVisibility(View.GONE);
            }

            if (goldView != null) {
                goldView.setText(Html.fromHtml(getString(R.string.dialog_gold, gold + "")));
            }

            SpHelper spHelper = SpHelper.INSTANCE;
            // The total is built from the balance read before this answer was credited. For
            // example, stored "100", answer gold 20 and a rewarded 40 end with "140" stored and
            // shown.
            int userOldGold = GoldUtils.parseGold(userGoldText);
            int userGold = userOldGold + gold;
            spHelper.putString("KEY_USER_GOLD", String.valueOf(userGold));
            if (userGoldView != null && userMoneyView != null) {
                userGoldView.setText(String.valueOf(userGold));
                userMoneyView.setText(getString(R.string.dialog_user_money, GoldUtils.formatMoney(userGold)));
            }

            // Other subscribers learn of the new balance through a GoldUpdateEvent posted 300 ms
            // later.
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new GoldUpdateEvent());
                }
            }, 300);

            LogUtil.d(tag, "onDoubleSuccess gold = " + gold);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no handler here receives events once destruction begins.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void show(FragmentManager fragmentManager, String tag, GIQuestionBean questionBean, GIAnswerBean answerBean) {
        // Both beans are stored before the base show so that updateGoldViews and fillIdiomBoxes
        // can read them.
        this.questionBean = questionBean;
        this.answerBean = answerBean;
        LogUtil.i(tag, "===上报模块===");
        super.show(fragmentManager, tag);
        adSlot = "猜成语弹窗";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(MessageEvent messageEvent) {
        // Closes only for a flagged MessageEvent carrying EVENT_CODE_1046, the position this
        // dialog puts on its video requests.
        if (messageEvent != null && messageEvent.isFlag() && messageEvent.getCode() == MessageEvent.EVENT_CODE_1046) {
            if(isActivityUnavailable()){
                return;
            }
            closeDialog(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(IntEvent intEvent) {
        // Any non-null IntEvent closes the dialog, whatever its value.
        if (intEvent != null) {
            if(isActivityUnavailable()){
                return;
            }
            closeDialog(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent intEvent) {
        if (intEvent != null &&  intEvent.getValue() == MessageEvent.EVENT_CODE_1046) {
            if(isActivityUnavailable()){
                return;
            }
            // For EVENT_CODE_1046, type 5000 closes the dialog and the default type reveals the
            // answer. Other types are ignored.
            if(intEvent.getType() == 5000){
                closeDialog(true);
            }else if(intEvent.getType() == TypedValueEvent.DEFAULT_TYPE){
                fillIdiomBoxes();
            }
        }
    }

    /**
     * Replaces the gold and see-answer views with one 36dp box per character of the idiom. A
     * full-width or ASCII question mark marks the blank, which gets the selected background and
     * the answer's right word. For example, a four-character idiom with "?" second yields four
     * boxes, and only the second is selected.
     */
    private void fillIdiomBoxes() {
        if (questionBean != null && !isActivityUnavailable() && activity.getResources() != null) {
            goldView.setVisibility(View.GONE);
            seeAnswerView.setVisibility(View.GONE);
            // Clearing first stops repeated default-type events from stacking extra rows of boxes.
            idiomLayout.removeAllViews();
            idiomLayout.setVisibility(View.VISIBLE);
            String idiom = questionBean.getIdions();
            char[] chars = idiom.toCharArray();
            for (char character : chars) {
                String text = String.valueOf(character);
                TextView textView = new TextView(activity);
                textView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(activity, 36), DensityUtil.dp2px(activity, 36)));
                textView.setGravity(Gravity.CENTER);
                textView.setBackground(activity.getDrawable(R.drawable.selector_gi_answer_dialog));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setTextColor(activity.getResources().getColor(R.color.white));
                if("?".equals(text) || "？".equals(text)){
                    textView.setSelected(true);
                    textView.setText(answerBean.getRightword());
                }else{
                    textView.setSelected(false);
                    textView.setText(text);
                }
                idiomLayout.addView(textView);
            }
        }
    }

    @Override
    public void onRewardVideoError(String errMsg) {
        if (isActivityUnavailable()) {
            return;
        }
        // A video error closes the dialog only while it is shown, and then passes to the base
        // handler. Nothing happens, not even the log line, once the activity is unavailable.
        if (shown) {
            closeDialog(true);
        }
        LogUtil.d(tag, "onDoubleFail errMsg = " + errMsg);
        super.onRewardVideoError(errMsg);
    }
}
