/*
 * Shows a daily cash red-envelope page in which a presenter loads page data and calls back into
 * this fragment to fill the views and to open dialogs for video sign-in, the first red packet and
 * messages. Reward videos are started through AdPresenter tagged with EVENT_CODE_1040, and an
 * EventBus event of type 5000 carrying that same code makes the fragment request sign type 2 and
 * reload. Exit, withdraw and sign-in actions go through NewOne to NewFour dialog fragments that
 * share one tag, and most dialog closes trigger another page request. The fragment registers on
 * EventBus in onCreate and unregisters in onDestroy, and it creates the presenter before binding
 * views or requesting data.
 */
package com.garrilix.walk.plays.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.common.bean.yd.CashRedFirstBean;
import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.common.bean.yd.CashRedVideoSignBean;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.CashRedRuleDialog;
import com.garrilix.walk.dialog.NewFourDialogFragment;
import com.garrilix.walk.dialog.NewOneDialogFragment;
import com.garrilix.walk.dialog.NewThreeDialogFragment;
import com.garrilix.walk.dialog.NewTwoDialogFragment;
import com.garrilix.walk.home.activity.UserWithDrawActivity;
import com.garrilix.walk.plays.view.RedPageSingUpRecycerView;
import com.garrilix.walk.utils.GoldUtils;
import com.garrilix.walk.widget.XMarqueeView;
import com.lxj.xpopup.XPopup;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtil;
import unnamed.CashRedPresenter;
import unnamed.RollAdapter;
import unnamed.AdReadyChecker;

/**
 * Listens for its own button clicks and for sign clicks from the sign-up list, which initViews
 * wires to this instance.
 */
public class CashRedEnvelopeFragment extends BaseFragment implements View.OnClickListener, RedPageSingUpRecycerView.OnSignClickListener {

    /**
     * Every dialog is shown on the child fragment manager under this class-name tag.
     */
    private String dialogTag = getClass().getName();
    /**
     * Holds the latest data passed to bindPageData; it stays null until the first successful bind,
     * and most actions return early while it is null.
     */
    private CashRedPageBean pageBean;
    private RollAdapter rollAdapter;
    private LinearLayout btnBottom;
    private LinearLayout btnBottomApply;

    private LinearLayout btnBottomHave;

    private LinearLayout btnBottomHaveNo;

    private LinearLayout btnBottomNo;

    private LinearLayout btnBottomWithdrawaling;

    private TextView bottomNumText;

    private TextView bottomTipText;

    private ImageView topBackImage;

    private TextView topRuleText;

    private XMarqueeView marqueeView;
    private FragmentActivity activity;//上下文

    private TextView oneMoneyText;

    private TextView oneMoneyBText;

    private ProgressBar progressBar;

    private ProgressBar progressBarWithdrawaling;

    private ImageView withdrawalMoneyImage;//领取提现按钮

    private RelativeLayout questionLay;

    private RelativeLayout questionLayNo;

    private RelativeLayout questionLayApply;

    private RelativeLayout questionLayWithdrawaling;

    private TextView signInTipText;
    private RedPageSingUpRecycerView signUpRecycler;

    private NewOneDialogFragment oneDialog;  // 视频签到

    private NewTwoDialogFragment twoDialog;  // 退出

    private NewThreeDialogFragment threeDialog;   // 提现


    private CashRedPresenter presenter;
    private NewFourDialogFragment fourDialog;  // 首次现金红包


    /**
     * Every video start uses the same position code, EVENT_CODE_1040, which is the value that
     * onContinueEvent checks before it signs. No listener is set here, so follow-up work happens
     * only through that event.
     */
    private void playRewardVideo() {
        AdPresenter adPresenter = AdPresenter.getInstance(activity);
        adPresenter.setPosition(MessageEvent.EVENT_CODE_1040, "", "");
        adPresenter.setListener(null);
        adPresenter.showRewardVideo(5000, activity);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber must be registered before any reward video can finish; onDestroy removes
        // it.
        EventBus.getDefault().register(this);
        title = "百元现金天天领";
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_case_hundred, container, false);
        // The presenter has to exist before refreshData runs, because refreshData does nothing
        // while the presenter is null.
        presenter = new CashRedPresenter(activity, this);
        initViews(rootView);//绑定控件
        refreshData();

        return rootView;
    }
    @Override
    public void onDestroy() {
        // Unregisters first and then releases the presenter, so no event or callback reaches a
        // torn-down fragment.
        EventBus.getDefault().unregister(this);
        if(presenter!=null)presenter.release();
        super.onDestroy();
    }

    private void showOneDialog(CashRedVideoSignBean bean) {


        // Does nothing unless AdReadyChecker allows dialogs. The dialog is created once and
        // reused, and it is shown only if it is not already visible and the bean is non-null. The
        // listener is replaced on every call: opening plays a video and closing reloads the page.
        if (AdReadyChecker.canShowDialog()) {

            if (oneDialog == null) {
                oneDialog = NewOneDialogFragment.newInstance();
            }
            if (!oneDialog.isShown() && bean != null) {
                oneDialog.showWithBean(getChildFragmentManager(), bean, dialogTag);
            }
              //视频签到
            oneDialog.setListener(new NewOneDialogFragment.OneDialogListener() {
                @Override
                public void onOpen() {

                    playRewardVideo();   // 播放视频
                }

                @Override
                public void onClose() {
                    refreshData();
                }
            });

        }

    }

    /**
     * Reads the field into a local so the null check and the call use the same reference.
     */
    private void refreshData() {
        CashRedPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.requestPageData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the rule popup each time the page resumes, because page data may already be
        // bound by then.
        showRulePopup();

    }


    /**
     * Withdrawal dialog. It follows the same reuse and show-once rules as showOneDialog, but it
     * uses the stored pageBean, so nothing is shown before data is bound.
     */
    private void showThreeDialog() {


        if (AdReadyChecker.canShowDialog()) {
            if (threeDialog == null) threeDialog = NewThreeDialogFragment.newInstance();
            if (!threeDialog.isShown() && pageBean != null) {
                threeDialog.showWithBean(getChildFragmentManager(), pageBean, dialogTag);

            }

            threeDialog.setListener(new NewThreeDialogFragment.ThreeDialogListener() {
                @Override
                public void onOpen() {

                    playRewardVideo();
                }
                @Override
                public void onClose() {
                    refreshData();
                }
            });

        }



    }

    /**
     * First-red-packet dialog. Unlike the other dialogs, its listener is attached only on the call
     * that actually shows it, and a null bean stops before showing. Opening does nothing here;
     * closing reloads the page.
     */
    private void showFourDialog(CashRedFirstBean bean) {


        if (AdReadyChecker.canShowDialog()) {

            if (fourDialog == null) {
                fourDialog = NewFourDialogFragment.newInstance();
            }
            if (!fourDialog.isShown()) {
                if (bean == null) return;
                fourDialog.showWithBean(getChildFragmentManager(), bean, dialogTag);
                fourDialog.setListener(new NewFourDialogFragment.FourDialogListener() {
                    @Override
                    public void onOpen() {

                    }

                    @Override
                    public void onClose() {
                        refreshData();
                    }
                });

            }
        }

    }

    /**
     * Rebuilds the marquee adapter from roll_data on each bind. An empty or null list leaves any
     * previous adapter in place, and any exception is only printed.
     */
    private void loadRollData() {
        if (pageBean == null) {
            return;
        }
        try {
            List<String> rollData = pageBean.getRoll_data();
            if (rollData != null && !rollData.isEmpty()) {
                rollAdapter = new RollAdapter(rollData, activity, "3");
                marqueeView.setAdapter(rollAdapter);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Presenter callback: a null bean shows nothing.
     */
    public void showVideoSign(CashRedVideoSignBean cashRedVideoSign) {
        if (cashRedVideoSign != null) {
            showOneDialog(cashRedVideoSign); // 视频签到弹窗
        }


    }

    /**
     * Shows the rule popup only when page data exists, AdReadyChecker allows it and is_first is
     * false. On a first visit it is skipped, leaving room for the first red-packet dialog.
     */
    private void showRulePopup() {
        if (pageBean == null) {
            return;
        }
        if (!AdReadyChecker.canShowRulePopup()) {
            return;
        }
        if (pageBean.isIs_first()) { // 首次进入
            return;
        }

        XPopup.Builder builder = new XPopup.Builder(activity);
        // Builder flags are set before the custom dialog is attached; the popup is then opened by
        // the dialog's own method.
        builder.ᄌ(false).ಽ(false).ཫ(false);
        CashRedRuleDialog redRuleDialog = new CashRedRuleDialog(activity, pageBean.getGuize_url(), this::onRuleClosed);
        builder.asCustom(redRuleDialog);
        redRuleDialog.ʗ();
    }

    /**
     * Closing the rule dialog is reported back to the presenter.
     */
    private Unit onRuleClosed() {
        presenter.onRuleDialogClosed();
        return null;
    }

    /**
     * Runs on the main thread because it can lead to UI updates through refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event) {
        if (event == null) {
            return;
        }
        int type = event.getType();
        // Acts only when the type is 5000 and the value equals the code that playRewardVideo set.
        // It then asks for sign type 2 and reloads, but only while the fragment is showing and the
        // presenter exists.
        if (type == 5000 && event.getValue() == MessageEvent.EVENT_CODE_1040) {
            if (isShowing()) {
                CashRedPresenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.requestSign(2);
                    refreshData();

                }
            }
        }
    }

    /**
     * Presenter callback; the dialog opens only while the fragment is showing.
     */
    public void showFirstRedPacket(CashRedFirstBean firstBean) {   // 首次现金红包弹窗
        if (firstBean == null) {
            return;
        }
        if (isShowing()) {
            if (firstBean == null) {
                return;
            }
            showFourDialog(firstBean);
        }
    }

    /**
     * The type argument is not used; the message is toasted only while the fragment is showing.
     */
    public void showMessage(int type, String message) {
        if (!isShowing()) {
            return;
        }
        ToastUtil.show(message);
    }
    /**
     * Presenter callback with fresh page data; it is ignored when the data is null or the fragment
     * is not showing.
     */
    public void bindPageData(CashRedPageBean pageBean) {
        if (pageBean == null) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        // Stored before showRulePopup and loadRollData, which both read the field.
        this.pageBean = pageBean;
        showRulePopup();
        // An exception in any later step, such as calling size() on a null sign list, skips the
        // rest of the view updates, and the exception is printed.
        try {
            loadRollData();

        // With no video red envelopes left, the "have" button is swapped for the "have no" button
        // and the pulsing animation set in initViews is removed.
        if (this.pageBean.getVideo_red_num() == 0) {
            btnBottomHave.setVisibility(View.GONE);
            btnBottomHaveNo.setVisibility(View.VISIBLE);
            btnBottom.setAnimation(null);  // 取消
        }

        String surplus_text = "天后现金失效";
        // Days left are the sign list length minus use_day; for example, 7 entries and use_day 3
        // shows "4天后现金失效".
        int surplus_day = pageBean.getSign_data().size() - pageBean.getUse_day();  // 剩余天数计算

            bottomTipText.setText(surplus_day +surplus_text);

            // Formats with two decimals in the default locale; for example, 3.5 becomes "3.50".
            oneMoneyText.setText(String.format("%.2f", GoldUtils.parseMoney(pageBean.getUser_money())));
            oneMoneyBText.setText(String.format("%.2f", pageBean.getDiff_money()));
            // The count shows as, for example, "X3". Both progress bars below get 100 minus the
            // whole part of diff_money, so a diff_money of 12.5 gives 88.
            bottomNumText.setText("X"+pageBean.getVideo_red_num());

            //设置当前加载进度
            progressBar.setProgress(100 - (int)pageBean.getDiff_money());
            //设置当前加载进度
            progressBarWithdrawaling.setProgress(100 - (int)pageBean.getDiff_money());
            signUpRecycler.setIdiomAnswerLists(pageBean.getSign_data());

            // The three layout checks run in order and the last match wins: an applied withdrawal
            // overrides the ended state, and a zero diff_money without an application shows the
            // withdrawing layout.
            if (pageBean.getUse_day()> pageBean.getSign_data().size()) {// 提现活动已结束
                questionLayNo.setVisibility(View.VISIBLE);
                questionLay.setVisibility(View.GONE);
                questionLayApply.setVisibility(View.GONE);
                questionLayWithdrawaling.setVisibility(View.GONE);
                signInTipText.setText(  "活动已结束");
            }
            if (pageBean.isIs_apply_tx()) { // 提现活动已结束
                questionLayNo.setVisibility(View.GONE);
                questionLay.setVisibility(View.GONE);
                questionLayApply.setVisibility(View.VISIBLE);
                questionLayWithdrawaling.setVisibility(View.GONE);
                signInTipText.setText(  "活动已结束");
            }
            if (pageBean.getDiff_money()==0&&!pageBean.isIs_apply_tx()) {  // 是否展示提现中
                questionLayNo.setVisibility(View.GONE);
                questionLay.setVisibility(View.GONE);
                questionLayApply.setVisibility(View.GONE);
                questionLayWithdrawaling.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }


    /**
     * Looks up the views in the inflated layout and wires clicks. It must run before bindPageData,
     * which writes into these fields.
     */
    private void initViews(View view ) {
        topBackImage = view.findViewById(R.id.case_top_back);

        btnBottom=view.findViewById(R.id.case_btn_bottom);
        btnBottomApply=view.findViewById(R.id.case_btn_bottom_isapply);

        btnBottomHave=view.findViewById(R.id.case_btn_bottom_have);
        btnBottomHaveNo=view.findViewById(R.id.case_btn_bottom_haveno);

        oneMoneyText=view.findViewById(R.id.case_dialog_new_one_money);
        oneMoneyBText=view.findViewById(R.id.dialog_new_one_money_b);

        bottomTipText=view.findViewById(R.id.case_tip_bottom);


        signUpRecycler=view.findViewById(R.id.case_signUp_recycler);

        btnBottomWithdrawaling=view.findViewById(R.id.case_btn_bottom_Withdrawaling);

        topRuleText=view.findViewById(R.id.case_top_rule);

        // Sign taps from the list come back through onClickSignPage.
        signUpRecycler.setOnClickItemListenerSign(this);

        questionLayNo=view.findViewById(R.id.questionLay_no);

        btnBottomNo=view.findViewById(R.id.case_btn_bottom_no);

        withdrawalMoneyImage=view.findViewById(R.id.case_dialog_money_Withdrawal );

        signInTipText=view.findViewById(R.id.case_singin_tip );

        questionLay=view.findViewById(R.id.questionLay);
        questionLayApply=view.findViewById(R.id.questionLay_isapply);

        questionLayWithdrawaling=view.findViewById(R.id.questionLay_Withdrawaling);

        marqueeView=view.findViewById(R.id.case_top_xMarqueeView);

        progressBar=view.findViewById(R.id.case_progress);
        progressBarWithdrawaling=view.findViewById(R.id.case_progress_Withdrawaling);

        bottomNumText=view.findViewById(R.id.case_btn_bottom_num);


        topBackImage.setOnClickListener(this);
        btnBottomWithdrawaling.setOnClickListener(this);
        topRuleText.setOnClickListener(this);
        withdrawalMoneyImage.setOnClickListener(this);
        btnBottomHave.setOnClickListener(this);
        btnBottomHaveNo.setOnClickListener(this);
        btnBottomApply.setOnClickListener(this);
        btnBottomNo.setOnClickListener(this);
        // The animation is attached to btnBottom here and cleared in bindPageData once no video
        // red envelopes remain.
        Animation dialogDoubleBtnAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
        btnBottom.setAnimation(dialogDoubleBtnAnim);
    }

    /**
     * Opens the withdrawal dialog only when at least one video red envelope remains.
     */
    void onSignInClick() {
        if (pageBean == null) {

            return;
        }
            if(pageBean.getVideo_red_num()>0)showThreeDialog();
    }

    /**
     * Always returns false; any exit happens inside handleExit.
     */
    public boolean onBackPressed() {
        handleExit();
        return false;
    }

    /**
     * With no page data nothing happens. With remaining video red envelopes, the exit dialog is
     * shown instead of finishing the activity; otherwise the activity is finished.
     */
    private void handleExit() {
        if (pageBean != null) {
        if (pageBean.getVideo_red_num()>0) {
            showTwoDialog(pageBean);
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
        }
    }

    /**
     * The tapped position is only logged, and every tap requests sign type 3.
     */
    @Override
    public void onClickSignPage(int s) {

        Log.e("onClickSignPage","onClickSignPage"+s);
        CashRedPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.requestSign(3);

        }


    }


    /**
     * Exit dialog. Opening plays a video, and closing finishes the host activity instead of
     * reloading.
     */
    private void showTwoDialog(CashRedPageBean pageBean) {
        if (AdReadyChecker.canShowDialog()) {

            if (twoDialog == null) twoDialog = NewTwoDialogFragment.newInstance();
            if (!twoDialog.isShown()) {
                twoDialog.showWithBean(getChildFragmentManager(), pageBean, dialogTag);

            }

            twoDialog.setListener(new NewTwoDialogFragment.TwoDialogListener() {
                @Override
                public void onOpen() {
                    playRewardVideo();   // 播放视频
                }

                @Override
                public void onClose() {
                    if (CashRedEnvelopeFragment.this.activity != null )
                        CashRedEnvelopeFragment.this.activity.finish();
                }
            });

        }

    }


    /**
     * Routes clicks by view id. The back button, the "no" button, the "have no" button and the
     * "apply" button all go through handleExit, while the "have" button starts a video directly.
     */
    @Override
    public void onClick(View v) {


        int id = v.getId();
        if (id==R.id.case_btn_bottom_have) {
            playRewardVideo();
        } else if (id==R.id.case_top_back ||id==R.id.case_btn_bottom_no||id==R.id.case_btn_bottom_haveno||id==R.id.case_btn_bottom_isapply) {
            handleExit();
        } else if (id == R.id.case_dialog_money_Withdrawal) {
            onSignInClick();
        }else if ( id==R.id.case_btn_bottom_Withdrawaling) {
            if (pageBean == null) {
                return;
            }
            Intent intent = new Intent(getContext(), UserWithDrawActivity.class);
            // Passes the formatted user money to the withdraw screen under the "tx_money" key.
            intent.putExtra("tx_money",GoldUtils.formatMoney(pageBean.getUser_money()));
            startActivity(intent);
        }  else if (id == R.id.case_top_rule) {
            if (pageBean == null) {
                return;
            }

            // Opens the rule URL from page data in the web view with a fixed title and the close
            // button hidden.
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Url", pageBean.getGuize_url());
            bundle.putString("Title", "规则");
            bundle.putString("Task", "Login");
            bundle.putBoolean("isShowClose", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Sets a transparent status bar, white system bar colours and fitsSystemWindows; init applies
     * the settings last.
     */
    @Override
    public void initImmersionBar() {

        ImmersionBar all = ImmersionBar.with(this);
        all.transparentStatusBar();
        all.fitsSystemWindows(true);
        all.statusBarColor("#ffffff");
        all.navigationBarColor("#ffffff");
        all.init();
    }

}
