/*
 * Runs the withdrawal screen. It asks WithdrawPresenter for user info, and updateUserInfo renders
 * the balances, the rule grid, up to two H5 task cards with a shared countdown timer, the marquee
 * and the random-amount entry. Picking a rule in selectRule sets mCurrentBean and mWithDrawType,
 * which decide how the button looks and which route a click takes. A click runs requestWithdraw,
 * which passes a chain of gates (task videos, lock, binding, balance, captcha, phone check,
 * account status) before submitWithdraw. Presenter callbacks and EventBus events for finished
 * reward videos, auth and binding re-enter requestWithdraw or submitWithdraw, so mCurrentBean,
 * mFirstPop, mWithDrawType and isPause carry state between those calls.
 */
package com.garrilix.walk.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.binioter.guideview.GuideBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter;
import com.garrilix.ad.msdk.presenter.FullScreenVideoPresenter;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.common.app.ActivityStack;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.common.bean.walk.BindWXEvent;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.bean.walk.WithdrawNoteRulesBean;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.common.bean.walk.withDrawSuccessEvent;
import com.garrilix.common.dialog.BaseDialog;
import com.garrilix.common.event.IntEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.auth.activity.MessageAuthActivity;
import com.garrilix.walk.auth.yidun.YiDunAuthUtil;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.AtmWithDrawADDialogFragment;
import com.garrilix.walk.dialog.AtmWithDrawAddKFDialogFragment;
import com.garrilix.walk.dialog.RandomTxGoldDialog;
import com.garrilix.walk.dialog.RulesH5DialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.dialog.TxTaskVideoDialog;
import com.garrilix.walk.home.activity.WithDrawDataActivity;
import com.garrilix.walk.utils.GlideImageLoader;
import com.garrilix.walk.utils.GoldUtils;
import com.garrilix.walk.widget.TuiAAdView;
import com.garrilix.walk.widget.adapter.CommonAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.garrilix.walk.widget.marqueeview.MarqueeView;
import com.garrilix.common.dialog.LoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.AuthCallback;
import unnamed.Analytics;
import unnamed.DateUtil;
import unnamed.DayAtmView;
import unnamed.DialogCloseListener;
import unnamed.GuideComponent;
import unnamed.LogUtil;
import unnamed.MoneyFormatter;
import unnamed.RewardVideoPresenter;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.WechatBindHelper;
import unnamed.WithdrawCallback;
import unnamed.WithdrawPresenter;
import unnamed.ZfbBindHelper;
import unnamed.AdReadyChecker;

/**
 * Listens for clicks on its own views and is the callback target given to RewardVideoPresenter,
 * WithdrawPresenter, WechatBindHelper and ZfbBindHelper in initView. Their results arrive in the
 * public and overridden methods below. Most of those methods first check isViewInvalid,
 * isActivityInvalid or isFragmentInvalid, so replies that come after the page has closed do
 * nothing.
 */
public class AtmWithDrawFragment extends BaseFragment implements View.OnClickListener, DayAtmView, AuthCallback, WithdrawCallback {

    /**
     * Used both as the log tag and as the fragment tag when child dialogs are shown through
     * getChildFragmentManager.
     */
    private String TAG = "AtmWithDrawFragment";

    /**
     * Null until the first updateUserInfo call, and each later loadUserInfo reply replaces it.
     * Handlers that read it check for null first. onYiDunVerifyError and onZfbBound change flags
     * on this copy between reloads.
     */
    private UserInfo mUserInfo;

    private GridView mWdGv;//提现列表
    private GridView mH5Gv;//任务列表
    private TuiAAdView mBannerAd;//横幅广告
    private FragmentActivity mContext;
    private RewardVideoPresenter mGoldAdPresenter;//奖励广告
    private CommonAdapter<WithdrawNoteRulesBean> mCommonAdapter;//提现列表适配器
    private List<WithdrawNoteRulesBean> mTxRules;//提现列表
    private FrameLayout mAtmWxLay;
    private MarqueeView<String> mMarqueeView;//跑马灯
    private TextView mAtmWxText;
    private View mRandomItemLay;//随机金额
    private TextView mTvGold;
    private TextView mTvMoney;
    private CommonAdapter<BannerAdInfo> mBannerAdInfoAdapter;//banner adapter
    private List<BannerAdInfo> mBannerAdInfoList;//banner
    private TextView mPrecautions;//注意事项
    private TextView mPrecautionsDes;//注意事项描述
    private GlideImageLoader mGlideImageLoader;
    /**
     * Read when the views are built and when grid items are bound. It sets the visibility of the
     * three ATM money views and of the top tip on ltv items. It also decides whether default items
     * show the html money text or the plain amount.
     */
    private boolean mAtmMoneyVisible = false;//是否显示atm金额
    private TextView mAtmMoneyCount;//atm金额
    private ImageView mRandomItemBtnIv;

    private LoadingDialog mLoadingDialog;
    /**
     * Set when an H5 card's button is tapped. onGoldEventEvent uses it to request the gold ad for
     * that task, and onGoldReceived clears it to empty so a later event finds no task to claim.
     */
    private String mCurrentTaskId;//当前任务id
    private ZfbBindHelper mAlipayHelper;//支付宝绑定
    private WithdrawPresenter mWithdrawPresenter;
    /**
     * The rule the user picked; only selectRule assigns it. Gates change its flags (phone check,
     * captcha, day_video count) so that a retry skips a gate already passed. A user info reload
     * rebuilds the list, and selectRule(0) then points this at the first new item.
     */
    private WithdrawNoteRulesBean mCurrentBean;
    /**
     * Amount from the last submitWithdraw call. showAddKfDialog shows nothing while this is empty,
     * so that dialog can appear only after a submission.
     */
    private String mWithdrawMoney;
    /**
     * While true, the captcha gate in checkWithdrawConditions sends a pre-check submission instead
     * of opening the captcha. onWithdrawResult sets it false when a reply has prepay "1" and then
     * retries. selectRule sets it back to true on every pick.
     */
    private boolean mFirstPop = true;//是否先提交提现预判断

    /**
     * Read once in onCreateView from KEY_TX_GUIDE_SHOW. When true, setupRuleList schedules the
     * first-item guide after each render of the rule list, and the KEY_TX_GUIDE preference limits
     * the guide to one showing.
     */
    private boolean mShowGuideLay = false;
    /**
     * Lets startCountdown run at most one timer. stopCountdown cancels the timer but leaves this
     * true, so this instance does not start the countdown again.
     */
    private boolean mStarted = false;
    private Timer mTimer;
    /**
     * The route selectRule picks. 0 and 4 take the general checks with the WeChat button. 1 plays
     * a reward video and 2 does nothing on click. 3 takes the Zfb route, which also makes
     * submitWithdraw send "2" as its last argument and gives the success dialog its Zfb wording.
     */
    private int mWithDrawType = 0;
    /**
     * Built on the first showRandomTxDialog call and reused after that.
     */
    private BasePopupView mRandomDialog;
    private WechatBindHelper mWechatBindHelper;

    private ShowGoldDialogFragment mGoldDialogFragment;

    /**
     * Set when the 1052 reward video finishes without an immediate resubmission. The next onResume
     * clears it and submits the current rule again with "2" as the fourth argument.
     */
    private boolean isPause = false;

    /**
     * Copied from AppConfig once in initView. With isJlsp on, a user who has already withdrawn
     * today (isToday_is_tx) goes through showTransitionDialog instead of an immediate submission.
     * With isQpsp on, both buttons of the cash success dialog play the full-screen video instead
     * of going back.
     */
    private boolean isQpsp, isJlsp;

    /**
     * Cached so repeated transitions reuse one dialog. Its close callback is set again on every
     * showTransitionDialog call.
     */
    private AtmWithDrawADDialogFragment mAtmWithDrawADDialogFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. Every @Subscribe method below receives events
        // only while this registration holds.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        View mView = inflater.inflate(R.layout.fragment_atm_withdraw_layout, container, false);
        // Read before initView because setupRuleList checks this flag. setupRuleList runs from
        // updateUserInfo once the user info request started in initView gets its reply.
        mShowGuideLay = SpHelper.INSTANCE.getBoolean("KEY_TX_GUIDE_SHOW", false);
        initView(mView);
        FullScreenVideoPresenter.getInstance(mContext);
        return mView;
    }

    /**
     * Returns without doing anything when there is no host activity, and every view field then
     * stays null. Otherwise it binds the views, creates the presenters and helpers, and then
     * starts the feed ad, the loading dialog, the user info request and the banner. The presenters
     * must come first because loadUserInfo does nothing while mWithdrawPresenter is null.
     */
    private void initView(View view){
        if (mContext==null) {
            return;
        }

        ImageView mBackView = (ImageView) view.findViewById(R.id.backIv);
        TextView mRulesView = (TextView) view.findViewById(R.id.ruleTv);
        mTvGold = (TextView) view.findViewById(R.id.goldCountTv);
        mTvMoney = (TextView) view.findViewById(R.id.moneyTv);
        mBannerAd = (TuiAAdView) view.findViewById(R.id.TMAw1);
        mWdGv = view.findViewById(R.id.withdrawGv);
        mAtmWxLay = (FrameLayout) view.findViewById(R.id.atm_withdraw_wx);
        mAtmWxText = view.findViewById(R.id.atm_withdraw_wx_text);

        mH5Gv = view.findViewById(R.id.h5AdGv);

        //注意事项
        mPrecautions = view.findViewById(R.id.precautionsTv);
        mPrecautionsDes = view.findViewById(R.id.precautionsDesTv);
        //atm金额
        TextView mWithDrawRecord = view.findViewById(R.id.withdrawRecordTv);
        TextView atmMoney = view.findViewById(R.id.atmMoneyTv);
        mAtmMoneyCount = view.findViewById(R.id.atmMoneyCountTv);
        TextView atmMoneyUnit = view.findViewById(R.id.atmMoneyUnitTv);
        // These views use INVISIBLE rather than GONE, so the three ATM money views keep their
        // layout space while hidden.
        atmMoney.setVisibility(mAtmMoneyVisible ? View.VISIBLE : View.INVISIBLE);
        mAtmMoneyCount.setVisibility(mAtmMoneyVisible ? View.VISIBLE : View.INVISIBLE);
        atmMoneyUnit.setVisibility(mAtmMoneyVisible ? View.VISIBLE : View.INVISIBLE);
        //跑马灯
        mMarqueeView = view.findViewById(R.id.marqueeTv);
        mRandomItemLay = view.findViewById(R.id.randomItemLay);
        mRandomItemBtnIv = view.findViewById(R.id.randomItemBtnIv);
        TextView mRuleTx = view.findViewById(R.id.txRuleTv);
        mRuleTx.setOnClickListener(this);
        atmMoney.setOnClickListener(this);
        mWithDrawRecord.setOnClickListener(this);
        mAtmWxLay.setOnClickListener(this);

        mBackView.setOnClickListener(this);
        mRulesView.setOnClickListener(this);

        mRandomItemLay.setOnClickListener(this);

        // Each presenter and helper gets this fragment as its callback, so their replies land in
        // the methods of this class.
        mGoldAdPresenter = new RewardVideoPresenter(mContext, this);

        mWithdrawPresenter = new WithdrawPresenter(mContext, this);
        mWechatBindHelper = new WechatBindHelper(mContext,this);
        mAlipayHelper = new ZfbBindHelper(mContext,this);

        // Read only here, so a config change after the page opens does not affect this instance.
        isJlsp = AppConfig.config.isTx_jlsp_switch();
        isQpsp = AppConfig.config.isTx_qpsp_switch();

        loadExpressAd(view);
        showLoading();
        loadUserInfo();
        refreshAdView();//显示banner
        // Rule for the interstitial. A visit opened with from_guide records
        // KEY_ATM_WITH_DRAW_SHOW_CP the first time and shows no interstitial; each later
        // from_guide visit shows one. A visit without that argument always calls showCpggAd.
        // Example: three from_guide visits give none, shown, shown.
        if(getArguments() != null && getArguments().getBoolean("from_guide")){
            if(SpHelper.INSTANCE.getBoolean("KEY_ATM_WITH_DRAW_SHOW_CP", false)){
                showCpggAd();
            } else {
                SpHelper.INSTANCE.putBoolean("KEY_ATM_WITH_DRAW_SHOW_CP", true);
            }
        } else {
            showCpggAd();
        }

        // Resets the phone checker for this context so that a check starts fresh on this page.
        // onVerifyCheckFailed resets it again after a failure.
        YiDunAuthUtil.Companion.getChecker().reset(mContext);
    }

    /**
     * Reached after a successful withdrawal whose reply does not have contact_tips 1. It needs
     * mUserInfo and an amount already submitted. The name shown falls back from uname to nickName
     * when uname is empty, and code is the account string from the reply. Closing the dialog
     * finishes the host activity, and confirming opens WeChat through launchWechat.
     */
    private void showAddKfDialog(String code){
        if(mUserInfo != null && !TextUtils.isEmpty(mWithdrawMoney)){
            AtmWithDrawAddKFDialogFragment dialog = AtmWithDrawAddKFDialogFragment.newInstance();
            if(!dialog.isShowing()){
                String nickname = TextUtils.isEmpty(mUserInfo.getUname()) ? mUserInfo.getNickName() : mUserInfo.getUname();
                // The amount is parsed and formatted again by MoneyFormatter rather than shown as
                // the raw string from submitWithdraw.
                dialog.showWithInfo(getChildFragmentManager(),TAG, MoneyFormatter.formatMoney(GoldUtils.parseMoney(mWithdrawMoney)),nickname,code);
            }
            dialog.setCloseListener(new DialogCloseListener() {
                @Override
                public void onClose() {
                    if(mContext != null){
                        mContext.finish();
                    }
                }
            });
            dialog.setOnConfirmListener(new AtmWithDrawAddKFDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    launchWechat();
                }
            });
        }
    }

    /**
     * Sets the privacy flag before leaving for the other app. A null launch intent is turned into
     * ActivityNotFoundException, so a missing package and a failed start both end in the same
     * install toast. The count_share event is logged whether or not the launch worked.
     */
    private void launchWechat(){
        if(mContext == null){
            return;
        }
        try {
            AppApplication.instance.setPrivacyAgreed(true);
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent == null) {
                throw new ActivityNotFoundException();
            }
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }catch (Exception e){
            e.printStackTrace();
        }
        Analytics.getInstance().onEvent(mContext, "count_share");
    }

    /**
     * Reached from the 1007 reward video that the lock dialog starts. It sends the withdraw id of
     * the current rule to the presenter. The lock dialog opens only when a locked rule is
     * selected, so mCurrentBean is set at that point.
     */
    private void cancelWithdrawRequest() {
        if (mWithdrawPresenter != null) {
            mWithdrawPresenter.cancelWithdraw(mCurrentBean.getWithdraw_id());
        }
    }

    //安全校验失败
    public void onYiDunVerifyError(YiDunVerifyErrorBean errorBean) {
        // Records the server's verdict on the user object. When captcha_verify_out is true, the
        // Captcha singleton is destroyed, and checkWithdrawConditions later shows the stored text
        // instead of starting another captcha. A non-empty text is stored and shown at once. With
        // a null bean or no user info, only the first log line runs.
        LogUtil.debug(TAG, "YiDunVerify reportYiDunVerifyErrorSuccess");
        if (isFragmentInvalid()) {
            return;
        }

        if (errorBean != null && mUserInfo != null) {
            boolean out = errorBean.isCaptchaVerifyOut();
            mUserInfo.setCaptcha_verify_out(out);
            if (out) {
                try {
                    Captcha.getInstance().destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(errorBean.getCaptchaVerifyOutText())) {
                String text = errorBean.getCaptchaVerifyOutText();
                mUserInfo.setCaptcha_verify_out_text(text);
                ToastUtil.showAlertToast(text);
            }
            LogUtil.debug(TAG, "YiDunVerify isCaptchaVerifyOut = " + out + " tips = " + errorBean.getCaptchaVerifyOutText());
        }
    }


    /**
     * Returns true when the activity is finishing or destroyed, or when the fragment is detached
     * or not added.
     */
    private boolean isViewInvalid() {
        return mContext == null || mContext.isFinishing() || mContext.isDestroyed() || isDetached() || !isAdded();
    }

    /**
     * Sets the privacy flag, builds the Captcha listener on first use and reuses it afterwards.
     * Validation starts only when the current rule has a captcha id; with no rule or an empty id,
     * nothing is shown.
     */
    private void startCaptchaVerify() {
        AppApplication.instance.setPrivacyAgreed(true);

        if (mCaptchaListener == null) {
            mCaptchaListener = new CaptchaListener() {
                @Override
                public void onReady() {
                    LogUtil.debug(TAG, "YiDunVerify onReady");
                }

                @Override
                public void onClose(Captcha.CloseType closeType) {
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        LogUtil.debug(TAG, "YiDunVerify onClose 用户关闭验证码 ");
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        LogUtil.debug(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ");
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        LogUtil.debug(TAG, "YiDunVerify onClose loading关闭");
                    }
                }

                @Override
                //前端返回错误
                public void onError(int code, String msg) {
                    LogUtil.debug(TAG, "YiDunVerify " + "code = " + code + " msg = " + msg);
                }

                // A non-empty validate token goes to verifyCaptcha with the rule's captcha id, and
                // a success comes back in onCaptchaVerifySuccess. An empty token is reported
                // through reportVerifyFail. onClose and onError only log, so a user who closes the
                // captcha stays on the page with nothing submitted.
                @Override
                public void onValidate(String result, String validate, String msg) {
                    LogUtil.debug(TAG, "YiDunVerify result = " + result + " validate = " + validate + " msg = " + msg);
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.debug(TAG, "YiDunVerify 验证成功 ");
                        if (mWithdrawPresenter != null && mCurrentBean != null) {
                            mWithdrawPresenter.verifyCaptcha(validate, mCurrentBean.getCaptchaId());
                        }
                    } else {
                        LogUtil.debug(TAG, "YiDunVerify 验证失败 ");
                        if (mWithdrawPresenter != null) {
                            mWithdrawPresenter.reportVerifyFail();
                        }
                    }
                }


            };
        }

        if (mCurrentBean != null && !TextUtils.isEmpty(mCurrentBean.getCaptchaId())) {
            String captchaId = mCurrentBean.getCaptchaId();
            // Compares the rule's verify mode text with the name of MODE_CAPTCHA. A match gives
            // MODE_CAPTCHA; any other value, null included, gives MODE_INTELLIGENT_NO_SENSE.
            boolean isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString().equals(mCurrentBean.getVerifyMode());
            LogUtil.debug(TAG, "YiDunVerify captchaId = " + captchaId + " isModeCaptcha = " + isModeCaptcha);
            // Builds the config with small size, a 10000 ms timeout and debug output tied to the
            // app's debug mode. init and validate run on the shared Captcha instance, which
            // onYiDunVerifyError may destroy.
            CaptchaConfiguration config = new CaptchaConfiguration.Builder()
                    .captchaId(captchaId)
                    .size("small").
                            mode(!isModeCaptcha ? CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE : CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                    .listener(mCaptchaListener)
                    .timeout(10000)
                    .debug(AppApplication.instance.isDebugMode())
                    .build(mContext);
            Captcha.getInstance().init(config).validate();
        }
    }

    //刷新BannerAd
    private void refreshAdView() {
        // Loads the banner for TUI_AD_POSITION, turned into a string by concatenation. It runs
        // from initView, after each rule tap and in onVisible.
        if (mBannerAd != null) {
            mBannerAd.loadAd(AppConstants.TUI_AD_POSITION + "");
        }
    }

    //显示插屏
    private void showCpggAd() {
        // Shows the scene 1003 interstitial only when the config exists, its switch is on and
        // DateUtil.isLimitReached(46) returns false.
        if (AppConfig.config != null && AppConfig.config.isCpgg_switch()) {
            if(DateUtil.isLimitReached(46)){
                return;
            }
            InteractionAdPresenter.getInstance(mContext).showForScene(mContext, 1003);
        }
    }

    private void loadExpressAd(View view) {
        FrameLayout feedAdContainer = (FrameLayout) view.findViewById(R.id.tt_express_container);
        if(feedAdContainer == null){
            return;
        }
        // When all ads are closed, the container becomes INVISIBLE rather than GONE, so its space
        // stays in the layout.
        if(AppApplication.instance.isCloseAllAd()){
            feedAdContainer.setVisibility(View.INVISIBLE);
            return;
        }
        FeedAdNativeSinglePresenter feedAdNativeSinglePresenter = FeedAdNativeSinglePresenter.getInstance(mContext);
        feedAdNativeSinglePresenter.setRewardParams(false,"提现界面","");
        feedAdNativeSinglePresenter.showFeedAd(mContext,feedAdContainer);
    }

    /**
     * Opened by checkWithdrawConditions for a rule that is not unlocked. Its button dismisses the
     * dialog and plays the 1007 reward video; when that video finishes, onContinueEvent calls
     * cancelWithdrawRequest. The close icon only dismisses.
     */
    private void showLockDialog() {
        BaseDialog lock_dialog = new BaseDialog(mContext, true);
        lock_dialog.setCanceledOnTouchOutside(true);
        View lock_view = View.inflate(mContext, R.layout.dialog_withdraw_lock, null);
        TextView mLockBtn = lock_view.findViewById(R.id.lockTv);
        ImageView mCloseView = lock_view.findViewById(R.id.lockCloseIv);
        mLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd(MessageEvent.EVENT_CODE_1007);
                lock_dialog.dismiss();
            }
        });
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lock_dialog.dismiss();
            }
        });
        lock_dialog.setCustomView(lock_view);
        lock_dialog.show();
    }

    /**
     * Passes position 1053, the only position onUserVerityEvent reacts to before it retries the
     * withdrawal.
     */
    private void startMessageAuth() {
        Intent intent = new Intent(mContext, MessageAuthActivity.class);
        intent.putExtra("position", MessageEvent.EVENT_CODE_1053);
        startActivity(intent);
    }

    /**
     * Shows information only; its button just dismisses the dialog.
     */
    private void showUnlockDialog() {
        BaseDialog unlock_dialog = new BaseDialog(mContext, true);
        unlock_dialog.setCanceledOnTouchOutside(true);
        View unlock_view = View.inflate(mContext, R.layout.dialog_withdraw_unlock, null);
        TextView mLockBtn = unlock_view.findViewById(R.id.unLockTv);
        mLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlock_dialog.dismiss();
            }
        });
        unlock_dialog.setCustomView(unlock_view);
        unlock_dialog.show();
    }

    //网易易盾验证回调
    private CaptchaListener mCaptchaListener;

    /**
     * Opened when the rule still needs task videos. The dialog's action plays the 1061 reward
     * video, which onContinueEvent counts toward day_video. Nothing happens when no rule is
     * selected or the page is gone.
     */
    private void showTxTaskVideoDialog() {
        if (mCurrentBean == null || isViewInvalid()) {
            return;
        }
        XPopup.Builder builder = new XPopup.Builder(mContext);
        BasePopupView basePopupView = new TxTaskVideoDialog(mContext, mCurrentBean, ()->{
            showRewardAd(MessageEvent.EVENT_CODE_1061);
            return null;
        });
        builder.asCustom(basePopupView);
        basePopupView.ʗ();
    }

    //提现列表
    private void setupRuleList() {
        // Expects mUserInfo to be set, because only updateUserInfo calls it. The adapter is
        // created once and later receives new lists through setData. Each call selects index 0
        // again and installs the item click listener again, so a reload resets the user's pick.
        List<WithdrawNoteRulesBean> list = mUserInfo.getWithdraw_note_rules();
        mTxRules = list;
        if (list == null) {
            return;
        }
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<WithdrawNoteRulesBean>(mContext, R.layout.item_withdraw_atm,
                    list) {
                @Override
                public void convert(CommonViewHolder holder, WithdrawNoteRulesBean bean, int position) {
                    // The bottom tip shows expl_text when it is present. Otherwise unlock_text is
                    // shown only while the rule is still locked.
                    if (holder == null || bean == null) {
                        return;
                    }
                    RelativeLayout mItemLayout = (RelativeLayout)holder.getView(R.id.itemView);
                    TextView mTvMoney = (TextView)holder.getView(R.id.moneyTv);
                    TextView mTvTopTip = (TextView) holder.getView(R.id.rightTopTipTv);
                    TextView mTvBottomTip = (TextView) holder.getView(R.id.bottomTipTv);
                    String desc = bean.getDesc_text();
                    if (!TextUtils.isEmpty(bean.getExpl_text())) {
                        mTvBottomTip.setText(bean.getExpl_text());
                        mTvBottomTip.setVisibility(View.VISIBLE);
                    } else {
                        if (!TextUtils.isEmpty(bean.getUnlock_text())) {
                            mTvBottomTip.setText(bean.getUnlock_text());
                            mTvBottomTip.setVisibility(bean.isUnlock() ? View.GONE : View.VISIBLE);
                        }
                    }
                    // This check runs before the type branches, so any item whose desc contains
                    // "新人" gets this styling whatever its type. For example, a random item with
                    // such a desc shows the plain amount from setMoneyText instead of jine_text.
                    if (!TextUtils.isEmpty(desc) && desc.contains("新人")) {
                        mTvTopTip.setBackgroundResource(R.drawable.bg_shape_atm_tx_new_item);
                        mTvTopTip.setTextColor(Color.WHITE);
                        mTvTopTip.setVisibility(View.VISIBLE);
                        mTvTopTip.setText(desc);
                        setMoneyText(bean, mTvMoney);
                    } else if (TextUtils.equals("random", bean.getType())){
                        if(TextUtils.isEmpty(desc)){
                            mTvTopTip.setVisibility(View.GONE);
                        } else {
                            mTvTopTip.setBackgroundResource(R.drawable.bg_shape_atm_tx_new_item);
                            mTvTopTip.setTextColor(Color.WHITE);
                            mTvTopTip.setText(desc);
                            mTvTopTip.setVisibility(View.VISIBLE);
                        }

                        // Money text for random items. When show_money is true or jine_text is
                        // empty, a non-empty gq_text gives the html form of money plus "元" and
                        // gq_text; without gq_text, jine_text is shown. When the money is hidden
                        // and jine_text exists, jine_text is shown. Example: show_money true with
                        // an empty gq_text shows jine_text.
                        if(bean.isShow_money() || TextUtils.isEmpty(bean.getJine_text())){
                            if(!TextUtils.isEmpty(bean.getGq_text())){
                                mTvMoney.setText(Html.fromHtml(getString(R.string.home_tx_item_text,bean.getMoney()+"元",bean.getGq_text())));
                            } else {
                                mTvMoney.setText(bean.getJine_text());
                            }
                        } else {
                            mTvMoney.setText(bean.getJine_text());
                        }
                    } else if (TextUtils.equals("video", bean.getType())) {
                        mTvTopTip.setBackgroundResource(R.drawable.bg_shape_atm_tx_day_item);
                        mTvTopTip.setTextColor(Color.parseColor("#FFFFFF"));
                        mTvTopTip.setVisibility(View.VISIBLE);
                        mTvTopTip.setText(desc);
                        setMoneyText(bean, mTvMoney);
                    } else if (TextUtils.equals("zfbzx", bean.getType())) {
                        mTvTopTip.setBackgroundResource(R.drawable.bg_shape_atm_tx_old_item);
                        mTvTopTip.setTextColor(Color.parseColor("#FFFFFF"));
                        mTvTopTip.setVisibility(View.VISIBLE);
                        mTvTopTip.setText(desc);
                        setMoneyText(bean, mTvMoney);
                    } else if (TextUtils.equals("ltv", bean.getType())) {
                        mTvTopTip.setBackgroundResource(R.drawable.bg_shape_atm_tx_old_item);
                        mTvTopTip.setTextColor(Color.parseColor("#FFFFFF"));
                        // ltv items hide their tip with INVISIBLE unless mAtmMoneyVisible is true,
                        // so the tip keeps its space.
                        mTvTopTip.setVisibility(mAtmMoneyVisible ? View.VISIBLE : View.INVISIBLE);
                        mTvTopTip.setText(desc);
                        setMoneyText(bean, mTvMoney);
                    } else {
                        mTvTopTip.setVisibility(View.GONE);
                        if (mAtmMoneyVisible) {
                            // With the ATM money shown, default items use the html template with
                            // money and desc. When desc is empty, "金币提现" takes its place.
                            mTvMoney.setText(Html.fromHtml(getString(R.string.withdraw_money_item, bean.getMoney(), TextUtils.isEmpty(desc) ? "金币提现" : desc)));
                        } else {
                            setMoneyText(bean, mTvMoney);
                        }
                    }
                    // The selected state comes from the flag that selectRule writes, so
                    // notifyDataSetChanged after a pick redraws the highlight.
                    mTvMoney.setSelected(bean.isSelect());
                }
            };
            mWdGv.setAdapter(mCommonAdapter);
        } else {
            mCommonAdapter.setData(list);
        }

        // A non-empty list always has its first rule selected, which sets mWithDrawType and the
        // button before the user taps anything.
        if (mTxRules.size() > 0) {
            selectRule(0);
        }

        // Each tap selects that rule and reloads the banner ad.
        mWdGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectRule(i);
                refreshAdView();
            }
        });

        if (mShowGuideLay) {
            // The 300 ms delay lets the grid lay out its children. If none exist yet,
            // showGuideOnFirstItem skips the guide and does not retry.
            mWdGv.postDelayed(()->{
                showGuideOnFirstItem();
            }, 300);
        }
    }

    private void showGuideOnFirstItem() {
        // KEY_TX_GUIDE is written when the guide is dismissed, so after one dismissal this method
        // never shows it again.
        if (mWdGv == null || SpHelper.INSTANCE.getBoolean("KEY_TX_GUIDE", false)) {
            return;
        }
        if (mWdGv.getChildCount() > 0) {
            View view = mWdGv.getChildAt(0);
            showItemGuide(view);
        }
    }

    private void setMoneyText(WithdrawNoteRulesBean bean, TextView tv) {
        // Shows the plain amount with the "元" unit; for example, money "0.3" gives "0.3元".
        String money = bean.getMoney() + "元";
        tv.setText(money);
    }

    /**
     * Marks only index pos as selected, makes it mCurrentBean and resets mFirstPop so the
     * pre-check runs again for the new rule. It then derives mWithDrawType and the button's
     * background, icon and text. A pos outside the list unselects every item and leaves
     * mCurrentBean unchanged.
     */
    private void selectRule(int pos) {
        mFirstPop = true;
        for (int j = 0; j < mTxRules.size(); j++) {
            if (pos == j) {
                mTxRules.get(j).setSelect(true);
                mCurrentBean = mTxRules.get(j);
            } else {
                mTxRules.get(j).setSelect(false);
            }
        }
        mCommonAdapter.notifyDataSetChanged();

        // Random rules with expl_text. When qdjiesuo is true and the money is hidden, the route is
        // 1: a video button showing btn_text or "去看视频". When qdjiesuo is false and the money is
        // hidden, the route is 2: a grey button showing btn_text or "明日解锁". When the money is
        // shown, the amount decides, as follows.
        if(mCurrentBean != null && TextUtils.equals("random", mCurrentBean.getType()) && !TextUtils.isEmpty(mCurrentBean.getExpl_text())){
            if(mCurrentBean.isQdjiesuo() && !mCurrentBean.isShow_money()){
                mWithDrawType = 1;
                if(mAtmWxText != null && mAtmWxLay != null){
                    mAtmWxLay.setBackgroundResource(R.drawable.bg_00c800_radius_16);
                    mAtmWxText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tx_icon_shipin,0,0,0);
                    if(!TextUtils.isEmpty(mCurrentBean.getBtn_text())){
                        mAtmWxText.setText(mCurrentBean.getBtn_text());
                    } else {
                        mAtmWxText.setText("去看视频");
                    }
                }
            } else if (!mCurrentBean.isQdjiesuo() && !mCurrentBean.isShow_money()) {
                mWithDrawType = 2;
                if(mAtmWxText != null && mAtmWxLay != null){
                    mAtmWxLay.setBackgroundResource(R.drawable.bg_d9d9d9_radius_16);
                    mAtmWxText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    if(!TextUtils.isEmpty(mCurrentBean.getBtn_text())){
                        mAtmWxText.setText(mCurrentBean.getBtn_text());
                    } else {
                        mAtmWxText.setText("明日解锁");
                    }
                }
            } else {
                // A shown random amount strictly between 0 and 0.3 gives route 3, the Zfb button.
                // Anything else gives 4. Example: "0.2" gives 3, "0.3" gives 4, and "0" gives 4
                // because it is not above 0.
                if(GoldUtils.parseMoney(mCurrentBean.getMoney())<0.3 && GoldUtils.parseMoney(mCurrentBean.getMoney())>0){
                    mWithDrawType = 3;
                    if(mAtmWxText != null && mAtmWxLay != null){
                        mAtmWxLay.setBackgroundResource(R.drawable.bg_1fb4fc_radius_16);
                        mAtmWxText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tx_icon_zfb,0,0,0);
                        mAtmWxText.setText("支付宝提现");
                    }
                } else {
                    mWithDrawType = 4;
                    if(mAtmWxText != null && mAtmWxLay != null){
                        mAtmWxLay.setBackgroundResource(R.drawable.bg_00c800_radius_16);
                        mAtmWxText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tx_icon_weixin,0,0,0);
                        mAtmWxText.setText("微信提现");
                    }
                }
            }
        } else {
            // All other rules: an amount below 0.3 or type zfbzx gives route 3, and anything else
            // gives 0. Example: "0.1" gives 3, "1" of type video gives 0, and "5" of type zfbzx
            // gives 3. A "0" amount gives 3 here, while a shown random "0" gives 4.
            if(mCurrentBean != null && (GoldUtils.parseMoney(mCurrentBean.getMoney())<0.3 || TextUtils.equals("zfbzx", mCurrentBean.getType()))){
                mWithDrawType = 3;
                if(mAtmWxText != null && mAtmWxLay != null){
                    mAtmWxLay.setBackgroundResource(R.drawable.bg_1fb4fc_radius_16);
                    mAtmWxText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tx_icon_zfb,0,0,0);
                    mAtmWxText.setText("支付宝提现");
                }
            } else {
                mWithDrawType = 0;
                if(mAtmWxText != null && mAtmWxLay != null){
                    mAtmWxLay.setBackgroundResource(R.drawable.bg_00c800_radius_16);
                    mAtmWxText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tx_icon_weixin,0,0,0);
                    mAtmWxText.setText("微信提现");
                }
            }
        }
    }

    //H5广告
    private void setupH5Ads() {
        // Keeps the full list in mBannerAdInfoList for the countdown but binds at most its first
        // two entries. Example: four entries show two cards while all four count down. A null or
        // empty list hides the grid and starts no timer.
        mBannerAdInfoList = mUserInfo.getApp_h5();
        if (mBannerAdInfoList == null || mBannerAdInfoList.isEmpty()) {
            mH5Gv.setVisibility(View.GONE);
            return;
        }
        List<BannerAdInfo> showList;
        if (mBannerAdInfoList.size() > 2) {
            showList = mBannerAdInfoList.subList(0, 2);
        } else {
            showList = mBannerAdInfoList;
        }

        // Starts the timer before the grid is shown. After the first call, startCountdown returns
        // at once.
        startCountdown();

        mH5Gv.setVisibility(View.VISIBLE);

        if (mBannerAdInfoAdapter == null) {
            mBannerAdInfoAdapter = new CommonAdapter<BannerAdInfo>(mContext, R.layout.item_withdraw_h5_ad,
                    showList) {

                @Override
                public void convert(CommonViewHolder holder, BannerAdInfo bean, int position) {
                    ImageView icon = (ImageView) holder.getView(R.id.adIconIv);
                    // mGlideImageLoader is created in updateUserInfo just before setupH5Ads, so it
                    // exists whenever cards are bound.
                    mGlideImageLoader.displayImage(mContext, bean.getIcon(), icon);
                    TextView title = (TextView) holder.getView(R.id.adContentTv);
                    TextView des = (TextView) holder.getView(R.id.adDesTv);
                    TextView btnText = (TextView) holder.getView(R.id.adBtnTv);
                    title.setText(bean.getTitle());
                    des.setText(bean.getContent());
                    btnText.setText(bean.getBtnContent());

                    btnText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the card's page with position 1053 and remembers its task id.
                            // onGoldEventEvent uses that id when an event with code 1053 and type
                            // "ad" comes back.
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            Bundle b = new Bundle();
                            b.putString("Url", bean.getUrl());
                            b.putString("Title", bean.getTitle());
                            b.putString("Task", "H5AD");
                            b.putInt("ViewTime", bean.getViewTime());
                            b.putBoolean("HasGot", bean.isHasGot());
                            b.putInt("position", MessageEvent.EVENT_CODE_1053);
                            intent.putExtras(b);
                            mContext.startActivity(intent);
                            mCurrentTaskId = bean.getTask_id();
                            Analytics.getInstance().onEvent(mContext, "count_click_atm_ti_xian_h5_ad");
                        }
                    });
                }
            };
            mH5Gv.setAdapter(mBannerAdInfoAdapter);
        } else {
            mBannerAdInfoAdapter.setData(showList);
        }
    }

    /**
     * Runs a Timer thread with no initial delay and a 1100 ms period. Each tick moves to the UI
     * thread, lowers every positive countdown by one and refreshes the adapter after each change.
     * Example: countdowns 3 and 0 become 2 and 0, then 1, then 0 after about 3.3 s. After that,
     * ticks change nothing but keep running until stopCountdown.
     */
    public void startCountdown() {
        if (mStarted) {
            return;
        }
        LogUtil.debug(TAG, "countdown== startTime");
        mStarted = true;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TaskScheduler.runOnUi(new Task() {
                    @Override
                    public void run() {
                        // Ends the timer once the adapter or the list is null or empty.
                        if (mBannerAdInfoAdapter == null || mBannerAdInfoList == null || mBannerAdInfoList.isEmpty()) {
                            stopCountdown();
                            return;
                        }
                        for (int i = 0; i < mBannerAdInfoList.size(); i++) {
                            BannerAdInfo info = mBannerAdInfoList.get(i);
                            if (info != null) {
                                int seconds = info.getCountdown();
                                if (seconds > 0) {
                                    info.setCountdown(seconds - 1);
                                    mBannerAdInfoAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1100);
    }

    /**
     * Sets mTimer to null, so a second call does nothing. mStarted stays true.
     */
    public void stopCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * When READ_PHONE_STATE is already granted, the phone checker starts at once. Otherwise the
     * permission is requested with code 1000, and onRequestPermissionsResult starts the same
     * checker. The checker callback sends a result and validate pair to submitCaptchaValidate, and
     * falls back to message auth through onAuthRequired when either value is empty.
     */
    @TargetApi(23)
    public void requestPhonePermission() {
        List<String> permissionsList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (permissionsList.size() == 0) {
            YiDunAuthUtil.Companion companion = YiDunAuthUtil.Companion;
            companion.getChecker().setCallback((result, validate) -> {
                if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(validate)) {
                    submitCaptchaValidate(result, validate);
                } else {
                    onAuthRequired("", "");
                }
                return null;
            });
            companion.getChecker().start();
        } else {
            String[] permissions = new String[permissionsList.size()];
            permissionsList.toArray(permissions);
            requestPermissions(permissions, 1000);
        }
    }

    /**
     * Does nothing on a dead page or when the verify ad is not ready. In both cases the withdrawal
     * attempt stops with no message to the user.
     */
    private void startPhoneVerifyIfAllowed() {
        if (isViewInvalid()) {
            return;
        }
        if(!AdReadyChecker.isVerifyAdReady()){
            return;
        }
        requestPhonePermission();
    }

    /**
     * Ignores an empty url. Otherwise the rules page opens in a child dialog fragment.
     */
    private void showRuleH5(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        RulesH5DialogFragment fragment = RulesH5DialogFragment.newInstance();
        fragment.showWithContent(getChildFragmentManager(),TAG,url);
    }

    /**
     * Used for big rules before the captcha. The message is the user's zysm html when present. The
     * verify button dismisses the dialog and calls startCaptchaVerify, and the close icon only
     * dismisses.
     */
    private void showVerifyDialog() {
        BaseDialog dialog = new BaseDialog(mContext, true);
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(mContext, R.layout.dialog_withdraw_verify, null);
        TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        Button verifyBtn = (Button) view.findViewById(R.id.verify_btn);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);

        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.getZysm())) {
                msg.setText(Html.fromHtml(mUserInfo.getZysm()));
            }
        }

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
                startCaptchaVerify();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        });
        dialog.setCustomView(view);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Runs only when AdReadyChecker reports the gold ad ready. The fragment is created once and
     * shown again only while it is not shown. An empty close listener is set on each call.
     */
    private void showGoldDialog(String gold) {
        if (isViewInvalid()) {
            return;
        }
        if(AdReadyChecker.isGoldAdReady()){
            if (mGoldDialogFragment == null) {
                mGoldDialogFragment = ShowGoldDialogFragment.newInstance();
                mGoldDialogFragment.showWithData(getChildFragmentManager(), TAG, gold + "", RefreshHomeEvent.POSITION_HOME_OTHER, "提现界面弹窗");
            } else if (!mGoldDialogFragment.isShown()) {
                mGoldDialogFragment.showWithData(getChildFragmentManager(), TAG, gold + "", RefreshHomeEvent.POSITION_HOME_OTHER, "提现界面弹窗");
            }
            mGoldDialogFragment.setCloseListener(new DialogCloseListener() {
                @Override
                public void onClose() {
                }
            });
        }
    }

    /**
     * The close icon and the submit button of the cash dialog behave the same. With isQpsp on, the
     * full-screen video plays, and its 1049 IntEvent later goes back. Otherwise the activity goes
     * back at once.
     */
    private void onCashDialogClose(BaseDialog dialog, View view) {
        dialog.dismiss();
        if (isQpsp) {
            showFullScreenVideoAfterWithdraw();
        } else {
            if (mContext != null) {
                mContext.onBackPressed();
            }
        }
    }

    private void onCashDialogSubmit(BaseDialog dialog, View view) {
        dialog.dismiss();
        if (isQpsp) {
            showFullScreenVideoAfterWithdraw();
        } else {
            if (mContext != null) {
                mContext.onBackPressed();
            }
        }
    }

    /**
     * Logs the analytics event and plays the full-screen video at 1049, the value the IntEvent
     * handler waits for before it goes back.
     */
    private void showFullScreenVideoAfterWithdraw() {
        if (mContext == null) {
            return;
        }
        LogUtil.debug("NewUserToAds ", "---提现完成弹窗关闭，显示全屏视频---");
        String withdraw_position_full_video = "count_show_tx_dz_full_video";
        Analytics.getInstance().onEvent(AppApplication.instance, withdraw_position_full_video);
        FullScreenVideoPresenter.getInstance(mContext).showAd(mContext, 1049);
    }

    /**
     * Runs only when the transition ad is ready; otherwise nothing happens and no withdrawal is
     * submitted. The dialog is told whether route 3 applies, and its close callback continues in
     * onRewardVideoWatched.
     */
    private void showTransitionDialog(String money) {
        if(!AdReadyChecker.isTransitionAdReady()){
            return;
        }
        LogUtil.debug("NewUserToAds ", "---显示提现过渡弹窗---");
        if (mAtmWithDrawADDialogFragment == null) {
            mAtmWithDrawADDialogFragment = AtmWithDrawADDialogFragment.newInstance();
        }
        if (!mAtmWithDrawADDialogFragment.isShowing()) {
            mAtmWithDrawADDialogFragment.showAd(getChildFragmentManager(), TAG, money, mWithDrawType == 3);
        }
        mAtmWithDrawADDialogFragment.setOnCloseCallback(() -> {
            onRewardVideoWatched();
        });
    }

    /**
     * Plays the 1052 reward video and submits the current rule with "1" at the same time. When
     * that video finishes, onContinueEvent decides whether a second submission with "2" follows at
     * once or waits for onResume.
     */
    private void onRewardVideoWatched() {
        if (isActivityInvalid() || mCurrentBean == null) {
            return;
        }
        LogUtil.debug("NewUserToAds ", "---显示提现激励视频，同时提交提现申请---");
        Analytics.getInstance().onEvent(AppApplication.instance, "count_show_tx_dz_video");
        showRewardAd(MessageEvent.EVENT_CODE_1052);
        showLoading();
        submitWithdraw(mCurrentBean.getMoney(), mCurrentBean.getWithdraw_id(), mCurrentBean.getType(), "1");
    }

    /**
     * Runs the gates in order and returns true only when all of them pass and the account status
     * is not 2. Each failing gate shows a dialog or starts a side flow (lock dialog, binding,
     * pre-check, captcha, phone check) and returns false. Some of those flows call requestWithdraw
     * again from their callbacks.
     */
    private boolean checkWithdrawConditions() {
        boolean result = false;
        if (mUserInfo == null || mCurrentBean == null) {
            showWithdrawDialog(2, "");
            return false;
        }
        if(!mCurrentBean.isUnlock()){
            showLockDialog();
            return false;
        }
        List<WithdrawNoteRulesBean> tixianRules = mUserInfo.getWithdraw_note_rules();
        String withdrawMoney = mCurrentBean.getMoney();
        String type = mCurrentBean.getType();
        // An empty rule list shows dialog type 2 and leaves result false.
        if (tixianRules == null || tixianRules.isEmpty()) {
            showWithdrawDialog(2, "");
        } else if (!mUserInfo.isBind_wx() && mWithDrawType != 3) {
            if(mWechatBindHelper != null){
                mWechatBindHelper.startBind(MessageEvent.EVENT_CODE_1053 + "");
            }
        } else if (!mUserInfo.isBind_zfb() && mWithDrawType == 3){
            if(mAlipayHelper != null){
                mAlipayHelper.startZfbBind();
            }
        } else if (!"ltv".equals(type) && Double.parseDouble(withdrawMoney) > Double.parseDouble(mUserInfo.getMoney())) {
            showWithdrawDialog(1, "");
        } else if ("ltv".equals(type) && Double.parseDouble(withdrawMoney) > mUserInfo.getRemain_withdraw_ltv()) {
            showWithdrawDialog(7, "");
        } else if (mCurrentBean.isVerifyCaptcha()) {
            if (mFirstPop) {
                showLoading();
                submitWithdraw(mCurrentBean.getMoney(), mCurrentBean.getWithdraw_id(), mCurrentBean.getType(), "1");
            } else if (!mUserInfo.isCaptchaVerifyOut()) {
                boolean isBig = mCurrentBean.isBig();
                if (isBig) {
                    showVerifyDialog();
                } else {
                    startCaptchaVerify();
                }
            } else {
                ToastUtil.showAlertToast(mUserInfo.getCaptchaVerifyOutText());
            }
        } else if (mCurrentBean.getIsVerifyPhone() != 0) {
            startPhoneVerifyIfAllowed();
        } else {
            // Status 2 leads to type 5, which showWithdrawDialog turns into a toast.
            if (mUserInfo.getStatus() == 2) {
                showWithdrawDialog(5, "");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Main entry for a withdrawal attempt. When isJump is true, the task-video gate and
     * checkWithdrawConditions are skipped; every caller in this class passes false. Routes 1 and 2
     * and the task-video dialog return before the count_into_money event. Routes 0, 3 and 4 log it
     * whether or not the checks pass.
     */
    private void requestWithdraw(boolean isJump) {
        if(mCurrentBean != null){
            LogUtil.info(TAG, "CurrentWithdrawNoteRulesBean = " + mCurrentBean.toString());
        }
        // Task-video gate. Example: need_video 3 with day_video 1 opens the video dialog, while 3
        // with 3 passes. need_video 0 never blocks.
        if (!isJump && mCurrentBean != null && mCurrentBean.getNeed_video() > 0 && mCurrentBean.getDay_video() < mCurrentBean.getNeed_video()) {
            showTxTaskVideoDialog();
            return;
        }
        // Route 1 plays the 1064 reward video; when it finishes, onContinueEvent calls
        // refreshRecords.
        if(mWithDrawType == 1){
            showRewardAd(MessageEvent.EVENT_CODE_1064);
            return;
        }
        if(mWithDrawType == 2){
            return;
        }
        // Route 3 goes through withdrawWithCheck, which is the same except that it submits with
        // "2" as the fourth argument.
        if(mWithDrawType == 3){
            withdrawWithCheck(isJump);
        } else if (isJump || checkWithdrawConditions()) {
            // When isJlsp is on and the user has already withdrawn today, the flow goes through
            // the transition dialog and onRewardVideoWatched instead of an immediate submission.
            if(isJlsp && mUserInfo != null && mUserInfo.isToday_is_tx()){
                showTransitionDialog(mCurrentBean.getMoney());
            } else {
                showLoading();
                submitWithdraw(mCurrentBean.getMoney(), mCurrentBean.getWithdraw_id(), mCurrentBean.getType(), "1");
            }
        }
        Analytics.getInstance().onEvent(mContext, "count_into_money");
    }

    /**
     * Route 3 version of the last branch of requestWithdraw. The only difference is the "2" passed
     * as the captcha argument.
     */
    private void withdrawWithCheck(boolean isJump) {
        //非点击提现不走检查
        if (isJump || checkWithdrawConditions()) {
            if(isJlsp && mUserInfo != null && mUserInfo.isToday_is_tx()){
                showTransitionDialog(mCurrentBean.getMoney());
            } else {
                showLoading();
                submitWithdraw(mCurrentBean.getMoney(), mCurrentBean.getWithdraw_id(), mCurrentBean.getType(), "2");
            }
        }
    }

    /**
     * Does nothing without a course url; otherwise it opens the url in WebViewActivity with a
     * header and no close button. The button of the type 7 dialog leads here.
     */
    private void openVideoCourse() {
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getVideo_course_url())) {
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("Url", mUserInfo.getVideo_course_url());
        mBundle.putString("Title", "赚钱秘籍");
        mBundle.putBoolean("showHead", true);
        mBundle.putBoolean("isShowClose", false);
        mBundle.putString("Task", "H5");
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageTitle is inherited from BaseFragment and is set here, before onCreateView runs.
        pageTitle = "提现界面";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerityEvent(UserVerityEvent event) {
        if(isActivityInvalid()){
            return;
        }
        if (event != null) {
            if (mCurrentBean != null) {
                if (event.getPosition() == MessageEvent.EVENT_CODE_1053) {
                    mCurrentBean.setIs_verify_phone(0);
                    TaskScheduler.runDelayed(new Task() {
                        @Override
                        public void run() {
                            if(isActivityInvalid()){
                                return;
                            }
                            requestWithdraw(false);
                        }
                    }, 300);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // doNothing has an empty body, so this override adds nothing beyond the super call.
        doNothing();
    }

    @Override
    public void onDestroy() {
        // Clears the privacy flag that onResume sets, stops the countdown so no UI task runs after
        // the fragment is destroyed, and removes the EventBus registration made in onCreateView.
        super.onDestroy();
        AppApplication.instance.setPrivacyAgreed(false);
        stopCountdown();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(MessageEvent messageEvent) {
        // Only flagged events with code 1053 and type "ad" trigger the gold ad, and only while a
        // task id is pending. onGoldReceived clears that id afterwards.
        if (messageEvent != null && messageEvent.isFlag()) {
            if (messageEvent.getCode() == MessageEvent.EVENT_CODE_1053 && "ad".equals(messageEvent.getType())) {
                if (mCurrentTaskId != null && !TextUtils.isEmpty(mCurrentTaskId)) {
                    if (mGoldAdPresenter != null) {
                        mGoldAdPresenter.showGoldAd(mCurrentTaskId);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindWXEvent(BindWXEvent event) {
        // The position must equal "1053" as text, matching the EVENT_CODE_1053 + "" passed to
        // startBind. The code from the event completes the bind, and onWechatBound then reloads
        // user info.
        if (!isFragmentInvalid() && mWechatBindHelper != null && event != null && !TextUtils.isEmpty(event.getCode())
                && TextUtils.equals(event.getPosition(), "" + MessageEvent.EVENT_CODE_1053)) {
            mWechatBindHelper.bindWithCode(event.getCode());
        }
    }

    private void doNothing(){
    }

    @Override
    public void initImmersionBar() {
        // Sets a white status bar with dark icons and a dark navigation bar; init applies the
        // settings built above.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#3d3d3d");
        immersionBar.statusBarDarkFont(true);
        immersionBar.barColorTransform("#ffffff");
        immersionBar.navigationBarEnable(true);
        immersionBar.init();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Branches that read mUserInfo or mContext do nothing while
        // those are null, for example a tap on the rules link before user info arrives.
        int id = v.getId();
        if (id == R.id.backIv) {
            if(mContext != null){
                mContext.finish();
            }
        } else if (id == R.id.atm_withdraw_wx) {//提现
            requestWithdraw(false);
        } else if (id == R.id.ruleTv) {//提现规则
            if(mUserInfo != null){
                showRuleH5(mUserInfo.getHtml_gzsm());
            }
        } else if (id == R.id.withdrawRecordTv) {//提现记录
            if(mContext != null){
                startActivity(new Intent(mContext, WithDrawDataActivity.class));
            }
        } else if (id == R.id.atmMoneyTv) {//说明
            if(mUserInfo != null){
                showRuleH5(mUserInfo.getHtml_tkjzcsm());
            }
        } else if (id == R.id.randomItemLay) {
            //请求广告
            if(mUserInfo != null && !mUserInfo.isSjtx_today()){
                // If today's random withdrawal has not been used, the 1063 reward video plays, and
                // when it finishes, onContinueEvent calls refreshStatus. Otherwise, including when
                // user info is missing, the come-back-tomorrow toast shows.
                showRewardAd(MessageEvent.EVENT_CODE_1063);
            } else {
                ToastUtil.showToast("请明日再来！");
            }
        } else if (id == R.id.txRuleTv) {
            if(mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getTxguize_url())){
                WebViewActivity.open(mContext,mUserInfo.getTxguize_url(),"提现规则",false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume and cleared in onDestroy; startCaptchaVerify and launchWechat also
        // set it.
        AppApplication.instance.setPrivacyAgreed(true);
        if (mMarqueeView != null) {
            mMarqueeView.startFlipping();
        }
        // Uses up the isPause flag set by the 1052 event: the current rule is submitted once with
        // "2", without showing the loading dialog.
        if(isPause){
            isPause = false;
            if(mCurrentBean != null){
                submitWithdraw(mCurrentBean.getMoney(),mCurrentBean.getWithdraw_id(),mCurrentBean.getType(),"2");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The marquee stops while the page is paused, and onResume starts it again.
        if (mMarqueeView != null) {
            mMarqueeView.stopFlipping();
        }
    }

    public void showLoading() {
        // Builds a new dialog on each call and replaces the reference, so dismissLoading only
        // reaches the most recent one.
        mLoadingDialog = new LoadingDialog(mContext, "加载中...", true, true);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private boolean isActivityInvalid() {
        // Same test as isViewInvalid; true means the page is unusable.
        return mContext == null || mContext.isFinishing() || mContext.isDestroyed() || !isAdded() || isDetached();
    }

    public void loadUserInfo() {
        // The reply arrives in updateUserInfo. Nothing is sent while the presenter is missing.
        if (mWithdrawPresenter != null) {
            mWithdrawPresenter.loadUserInfo();
        }
    }

    private void submitWithdraw(String money, String rule_id, String type, String captcha) {
        // Stores the amount for showAddKfDialog. The last argument is "2" on route 3 and "1"
        // otherwise. The fourth argument is "1" from the general path and onRewardVideoWatched,
        // and "2" from withdrawWithCheck, onResume and the 1052 event.
        mWithdrawMoney = money;
        if (mWithdrawPresenter != null) {
            mWithdrawPresenter.submitWithdraw(money, rule_id, type, captcha, mWithDrawType == 3 ? "2" : "1");
        }
    }

    public void submitCaptchaValidate(String type, String captcha) {
        if (isFragmentInvalid()) {
            return;
        }
        if (mWithdrawPresenter != null) {
            mWithdrawPresenter.checkCaptcha(type, captcha);
        }
    }

    private void showRewardAd(int msgCode) {
        // Uses the shared AdPresenter, sets its listener to null and tags the video with msgCode.
        // onContinueEvent handles TypedValueEvent of type 5000, the value passed to
        // showRewardVideo here, and switches on the video's code.
        AdPresenter prestener = AdPresenter.getInstance(mContext);
        prestener.setPosition(msgCode, "", "");
        prestener.setListener(null);
        prestener.showRewardVideo(5000, mContext);
    }

    /**
     * Type 5 never builds the dialog; it shows an alert toast and returns. Type 8 cannot be
     * cancelled, and both its button and its close icon exit the app. Type 7 shows the close icon,
     * and its button opens the video course without dismissing the dialog. Types 1 and 3 show the
     * same text, but only type 1 finishes the activity and switches home. Any other type shows the
     * submitted-successfully look.
     */
    public void showWithdrawDialog(int type, String msg) {
        if (type == 5) {
            ToastUtil.showAlertToast("系统检测账号状态异常，提现失败！如有疑问请联系软件下方客服QQ反馈。");
            return;
        }
        BaseDialog dialog = new BaseDialog(mContext, true);
        if (type == 8) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        View view = View.inflate(mContext, R.layout.dialog_withdraw, null);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView msgTv = (TextView) view.findViewById(R.id.tv_msg);
        ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);

        Button three_bei_btn = (Button) view.findViewById(R.id.three_bei_btn);
        if (type == 0) {
            three_bei_btn.setText("立即绑定");
            msgTv.setText("绑定微信");
            iv_type.setBackgroundResource(R.mipmap.shibai);
        } else if (type == 1 || type == 3) {
            three_bei_btn.setText("做任务");
            msgTv.setText("提交失败，余额不足");
            iv_type.setBackgroundResource(R.mipmap.shibai);
        } else if (type == 2) {
            three_bei_btn.setText("知道了");
            msgTv.setText("提交失败，请稍后再试");
            iv_type.setBackgroundResource(R.mipmap.shibai);
        } else if (type == 5) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("温馨提示");
            three_bei_btn.setText("知道了");
            msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            msgTv.setText("系统检测账号状态异常，提现失败！如有疑问请联系软件下方客服QQ反馈。");
            iv_type.setBackgroundResource(R.mipmap.tx_icon_remind);
            three_bei_btn.setBackgroundResource(R.drawable.bg_shape_main_color_30);
        } else if (type == 7) {
            closeIv.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("温馨提示");
            three_bei_btn.setText("视频教程");
            msgTv.setText("提款机资产不足，请参与天天提款机活动。如需了解天天提款机活动详情，请点击下方视频查看活动介绍。");
            iv_type.setBackgroundResource(R.mipmap.shibai);
        } else if (type == 6){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("温馨提示");
            three_bei_btn.setText("好的");
            if(TextUtils.isEmpty(msg)){
                msgTv.setText("今日提现次数超过限制！请明日再来");
            } else {
                msgTv.setText(msg);
            }
            iv_type.setBackgroundResource(R.mipmap.shibai);
        } else if(type == 8){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("温馨提示");
            three_bei_btn.setText("退出App");
            msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if(TextUtils.isEmpty(msg)){
                msgTv.setText("系统检测账号状态异常");
            } else {
                msgTv.setText(msg);
            }
            iv_type.setBackgroundResource(R.mipmap.tx_icon_remind);
            three_bei_btn.setBackgroundResource(R.drawable.bg_shape_main_color_30);
        } else {
            three_bei_btn.setText("知道了");
            msgTv.setText("提交成功");
            iv_type.setBackgroundResource(R.mipmap.tijiaochenggong);
        }
        three_bei_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 starts WeChat binding again with position 1053, which matches the filter
                // in onBindWXEvent.
                if (type == 0) {
                    if (mWechatBindHelper != null) {
                        mWechatBindHelper.startBind(MessageEvent.EVENT_CODE_1053 + "");
                    }
                    dialog.dismiss();
                } else if (type == 1) {
                    // Finishes the activity first, then posts HomeViewPageEvent with
                    // HOME_MAIN_PAGE.
                    dialog.dismiss();
                    mContext.finish();
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE));
                } else if (type == 5) {
                    dialog.dismiss();
                } else if (type == 7) {
                    openVideoCourse();
                } else if (type == 8) {
                    ActivityStack.getInstance().exitApp(mContext);
                } else {
                    dialog.dismiss();
                }
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon reacts only for types 7 and 8; for any other type, tapping it
                // does nothing.
                if(type == 7){
                    dialog.dismiss();
                } else if(type == 8){
                    ActivityStack.getInstance().exitApp(mContext);
                }
            }
        });
        dialog.setCustomView(view);
        dialog.show();
    }

    public void onWithdrawResult(int action, WithdrawResult result) {
        // Action 200 is the success path, and any other action shows the error toast. A prepay
        // reply ends here: the first one clears mFirstPop and retries so that the captcha gate
        // runs. A prepay reply that arrives when mFirstPop is already false is ignored.
        if (isViewInvalid()) {
            return;
        }
        dismissLoading();
        if (action == 200) {
            if(result == null){
                return;
            }
            if("1".equals(result.getPrepay())){
                //提现预判断
                if (mFirstPop) {
                    mFirstPop = false;
                    //继续请求提现
                    requestWithdraw(false);
                }
                return;
            }
            // Risk 2 shows the exit dialog, which cannot be cancelled, with the server's tips.
            if(result.getRisk() == 2){
                showWithdrawDialog(8,result.getRiskTips());
                return;
            }
            // When contact_tips is 1, the balance texts are updated and the cash success dialog
            // opens. Any other value opens the contact dialog with the returned account.
            if (result.getContact_tips() == 1) {
                if(mTvGold != null && mTvMoney != null && mUserInfo != null){
                    // Local estimate of the remaining balance. Example: user money "10.5" minus a
                    // result of 0.3 gives 10.2, shown through formatMoneyDecimal with a "约"
                    // prefix. A result of zero or below leaves the old text, and the loadUserInfo
                    // call below refreshes both texts anyway.
                    double money = GoldUtils.parseMoney(mUserInfo.getMoney()) - result.getMoney();
                    if(money > 0){
                        mTvMoney.setText("约" + MoneyFormatter.formatMoneyDecimal(money) + "元");
                    }
                    mTvGold.setText(mUserInfo.getGold());
                }
                showCashSuccessDialog(result);
            } else {
                showAddKfDialog(result.getWechat_account());
            }
            // Both outcomes post withDrawSuccessEvent and reload user info, which selects the
            // first rule again.
            EventBus.getDefault().post(new withDrawSuccessEvent());
            loadUserInfo();
        } else {
            ToastUtil.showErrorToast("提现失败，请联系客服");
        }
    }

    public void onWithdrawFailed(int action, String msg) {
        if (isViewInvalid()) {
            return;
        }
        dismissLoading();
        // 11004 shows the type 6 limit dialog with the server's text or the default. 11007 shows
        // the type 8 exit dialog. Any other code only shows msg as a toast.
        if(action == 11004){
            showWithdrawDialog(6,msg);
        } else if(action == 11007){
            showWithdrawDialog(8,msg);
        } else {
            ToastUtil.showErrorToast(msg);
        }

    }

    private void showCashSuccessDialog(WithdrawResult result) {
        // Route 3 uses the Zfb icon and hint, and every other route the WeChat ones.
        // withdraw_tips, when present, becomes the target text. The two buttons call
        // onCashDialogClose and onCashDialogSubmit, which behave the same.
        BaseDialog dialog = new BaseDialog(mContext, true);
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(mContext, R.layout.dialog_withdraw_cash, null);
        TextView mTitleTv = view.findViewById(R.id.titleTv);
        TextView mMoneyTv = view.findViewById(R.id.moneyTv);
        ImageView mCloseBtn = view.findViewById(R.id.close_btn);
        TextView mSubmitTv = view.findViewById(R.id.submitBtnTv);
        TextView mTargetTv = view.findViewById(R.id.targetTv);
        TextView mTipsTv = view.findViewById(R.id.tipsTv);
        ImageView mTopIcon = view.findViewById(R.id.topIv);
        TextView mDesTv = view.findViewById(R.id.desTv);
        if (mWithDrawType == 3) {
            mTopIcon.setImageResource(R.mipmap.tx_icon_zfb_blue);
            mDesTv.setText("提现记录可到“支付宝余额”中查看");
        } else {
            mTopIcon.setImageResource(R.mipmap.dialog_icon_wechat_top);
            mDesTv.setText("提现记录可到“微信零钱-零钱记录”中查看");
        }
        mTitleTv.setText(getString(R.string.app_name) + "提现已到账");
        mMoneyTv.setText("+" + result.getMoney());
        if (!TextUtils.isEmpty(result.getWithdraw_tips())) {
            mTipsTv.setText("收到一个新的提现任务");
            mTargetTv.setText(result.getWithdraw_tips());
        } else {
            mTipsTv.setText("提现任务");
            mTargetTv.setText("已全部完成");
        }
        mCloseBtn.setOnClickListener(v -> onCashDialogClose(dialog, v));
        mSubmitTv.setOnClickListener(v -> onCashDialogSubmit(dialog, v));
        dialog.setCustomView(view);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void updateUserInfo(UserInfo mUserInfo) {
        // The parameter shadows the field, and the field is assigned before the helpers below run
        // because they read this.mUserInfo. Loading is dismissed and the texts are filled.
        // mGlideImageLoader is created before setupH5Ads binds the cards, and then the rule list
        // is rebuilt with the first rule selected.
        if (isViewInvalid()) {
            return;
        }
        dismissLoading();
        this.mUserInfo = mUserInfo;
        if(!TextUtils.isEmpty(mUserInfo.getWithdraw_note_item_title())){
            mPrecautions.setText(Html.fromHtml(this.mUserInfo.getWithdraw_note_item_title()));
        } else {
            // An empty title or content hides that view with GONE.
            mPrecautions.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mUserInfo.getWithdraw_note_item_content())){
            mPrecautionsDes.setText(Html.fromHtml(this.mUserInfo.getWithdraw_note_item_content()));
        } else {
            mPrecautionsDes.setVisibility(View.GONE);
        }
        mTvGold.setText(mUserInfo.getGold());
        mTvMoney.setText(getString(R.string.tx_user_money,mUserInfo.getMoney()));
        mAtmMoneyCount.setText(getString(R.string.money,mUserInfo.getRemain_withdraw_ltv() + ""));
        mGlideImageLoader = new GlideImageLoader();
        setupH5Ads();//一些app推广
        setupRuleList();
        // The marquee keeps its previous data when the list is null or empty.
        List<String> tList = mUserInfo.getTixian_list();
        if (tList != null && !tList.isEmpty()) {
            mMarqueeView.setData(tList);
        }
        // The random entry shows only when sjtx_switch is on. Its button image follows sjtx_today,
        // the same flag the click handler checks.
        if(mUserInfo.isSjtx_switch()){
            mRandomItemLay.setVisibility(View.VISIBLE);
            mRandomItemBtnIv.setImageResource(mUserInfo.isSjtx_today() ? R.mipmap.random_tx_item_next_btn : R.mipmap.random_tx_item_now_btn);
        } else {
            mRandomItemLay.setVisibility(View.GONE);
        }
        // A risk value of 2 on the profile shows the exit dialog again on every reload.
        if(mUserInfo.getRisk() == 2){
            showWithdrawDialog(8,mUserInfo.getRiskTips());
        }
    }

    public void onAuthRequired(@Nullable String code, @Nullable String msg) {
        // Does nothing when the fragment is invalid; otherwise it opens message auth with position
        // 1053.
        if(isFragmentInvalid()){
            return;
        }
        startMessageAuth();
    }

    public void onUnlockRequested() {
        // Opens the unlock dialog, which only shows information.
        showUnlockDialog();
    }

    @Override
    public void onErrorMsg(String msg) {
        // Errors are only logged; no toast or dialog appears.
        LogUtil.info(TAG, "errMsg = " + msg);
    }

    @Override
    public void onWechatBound(WechatBean bean) {
        // Reloads user info so isBind_wx is current. Unlike onZfbBound, it does not retry the
        // withdrawal, so the user has to tap again.
        if (isViewInvalid()) {
            return;
        }
        dismissLoading();
        loadUserInfo();
    }

    @Override
    public void onWxBindFailed(String msg) {
        if(isViewInvalid()){
            return;
        }
        ToastUtil.showErrorToast("绑定失败，请稍后再试！");
    }

    @Override
    public void onZfbBindFailed(String msg) {
        if(isViewInvalid()){
            return;
        }
        ToastUtil.showWarningToast("绑定失败，请稍后再试！");
    }

    @Override
    public void onZfbBound() {
        // Sets bind_zfb on the local copy so the retry passes the binding gate without waiting for
        // a reload, then runs requestWithdraw.
        if(isViewInvalid()){
            return;
        }
        dismissLoading();
        if(mUserInfo != null){
            mUserInfo.setBind_zfb(true);
        }
        requestWithdraw(false);
    }

    public void onSignReward(SignRewardBean rewardBean) {
        // Shows the gold dialog for the reward and reloads user info. No page-state check runs
        // before these calls.
        showGoldDialog(rewardBean.getGold());
        loadUserInfo();
    }

    @Override
    public void onGoldReceived(GoldBean goldBean, String msg) {
        if (isViewInvalid()) {
            return;
        }
        // Clears mCurrentTaskId after the gold arrives, so a repeated 1053 ad event finds no task
        // to reward.
        int gold = goldBean.getGold();
        showGoldDialog(gold + "");
        mCurrentTaskId = "";
        loadUserInfo();
        LogUtil.info(TAG, "msg = " + msg + " gold = " + gold);
    }

    public void onVerifyCheckFailed(String msg, int status) {
        if(isActivityInvalid()){
            return;
        }
        // Only status 657226 shows msg. Every failure resets the checker and hides the loading
        // dialog.
        if(status == 657226){
            ToastUtil.showAlertToast(msg);
        }
        YiDunAuthUtil.Companion.getChecker().reset(mContext);
        dismissLoading();
    }

    public void onPhoneVerified() {
        if(isActivityInvalid()){
            return;
        }
        dismissLoading();
        // Clears the phone flag on the rule so the retry skips the phone gate.
        if(mCurrentBean != null){
            mCurrentBean.setIs_verify_phone(0);
        }
        requestWithdraw(false);
    }

    public void onYiDunVerifyFail(String errorMsg, int statusCode) {
        LogUtil.debug(TAG, "YiDunVerify Fail errMsg = " + errorMsg + " status = " + statusCode);
        if (isFragmentInvalid()) {
            return;
        }
        // Shows errorMsg as an alert toast. The log line above runs even when the page is invalid.
        ToastUtil.showAlertToast(errorMsg);
    }

    public void onCaptchaVerifySuccess() {
        LogUtil.debug(TAG, "YiDunVerify Success 服务端校验通过 ");

        if (isFragmentInvalid()) {
            return;
        }

        // Turns off the captcha flag on the rule so the retry passes that gate and reaches
        // submission. The next reload takes the flag from the server again.
        if(mCurrentBean != null){
            mCurrentBean.setVerifyCaptcha(false);
        }
        requestWithdraw(false);
    }

    /**
     * 在提现列表第一项上显示新手引导
     */
    @SuppressLint("ResourceType")
    private void showItemGuide(View view) {
        LogUtil.debug("NewUserToAds ", "---显示提现item引导---");
        // A null view means the grid had no first child, so no guide is shown.
        if(view == null){
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.ס(view);
        builder.ಽ(180);
        builder.Ȃ(20);
        builder.ኤ(10);
        builder.ཫ(R.anim.anim_fade_out);
        builder.ݼ(new GuideBuilder.u110c() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissing the guide selects the first rule again and stores KEY_TX_GUIDE, so
                // the guide is not shown again.
                selectRule(0);
                SpHelper.INSTANCE.putBoolean("KEY_TX_GUIDE", true);
            }

            @Override
            public void ᄌ() {
            }

            @Override
            public void Ⴗ() {

            }
        });
        builder.Ⴗ(new GuideComponent());
        builder.ᄌ().ס(mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 is the request code requestPhonePermission uses. The checker starts whatever
        // grantResults holds, with the same callback as the already-granted path.
        if (requestCode == 1000) {
            YiDunAuthUtil.Companion companion = YiDunAuthUtil.Companion;
            companion.getChecker().setCallback((result, validate) -> {
                if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(validate)) {
                    submitCaptchaValidate(result, validate);
                } else {
                    onAuthRequired("", "");
                }
                return null;
            });
            companion.getChecker().start();
        }
    }

    public void showRandomTxDialog() {
        // Builds the dialog once and caches it; its callback reloads user info.
        if (mRandomDialog == null) {
            XPopup.Builder builder = new XPopup.Builder(mContext);
            RandomTxGoldDialog randomTxGoldDialog = new RandomTxGoldDialog(mContext, ()->{
                loadUserInfo();
                return null;
            });
            builder.asCustom(randomTxGoldDialog);
            mRandomDialog = randomTxGoldDialog;
        }
        if (!mRandomDialog.ᜩ()) {
            mRandomDialog.ʗ();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads the banner every time the page becomes visible.
        refreshAdView();
    }

    /**
     * 激励视频播放结束事件，按视频位置分别处理
     *
     * @param event 激励视频事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event) {
        if (isViewInvalid()) {
            return;
        }

        // 5000 is the value showRewardAd passes to showRewardVideo, and the event value is the
        // msgCode of the video that finished.
        if (event != null && event.getType() == 5000) {
            if (event.getValue() == MessageEvent.EVENT_CODE_1007) {
                cancelWithdrawRequest();
            } else if (event.getValue() == MessageEvent.EVENT_CODE_1052) {
                // With the reward gold ad switch at 1, the current rule is submitted again at once
                // with "2". Otherwise, or when no rule is selected, isPause puts that submission
                // off until the next onResume.
                if(AppConfig.config.getRewardGoldAdSwitch() == 1){
                    if(mCurrentBean != null){
                        submitWithdraw(mCurrentBean.getMoney(), mCurrentBean.getWithdraw_id(), mCurrentBean.getType(), "2");
                        return;
                    }
                }
                isPause = true;
            } else if(event.getValue() == MessageEvent.EVENT_CODE_1061){
                if(mCurrentBean != null){
                    // Counts one more task video. Example: with need_video 3 and day_video 1,
                    // day_video becomes 2, the dialog reopens and the toast asks for 1 more; at 3,
                    // the done toast shows. The adapter is refreshed either way.
                    mCurrentBean.setDay_video(mCurrentBean.getDay_video() + 1);
                    if(mCurrentBean.getDay_video() >= mCurrentBean.getNeed_video()){
                        ToastUtil.showWarningToast("任务已完成，可以去提现啦~");
                    } else {
                        showTxTaskVideoDialog();
                        ToastUtil.showWarningToast("再完成" + (mCurrentBean.getNeed_video() - mCurrentBean.getDay_video()) + "个任务就能提现了哦~");
                    }
                }
                mCommonAdapter.notifyDataSetChanged();
            } else if(event.getValue() == MessageEvent.EVENT_CODE_1063){
                if(mWithdrawPresenter != null){
                    // 1063 is the video for the random item, started from onClick.
                    mWithdrawPresenter.refreshStatus();
                }
            } else if(event.getValue() == MessageEvent.EVENT_CODE_1064){
                if(mWithdrawPresenter != null){
                    // 1064 is the route 1 video, started from requestWithdraw.
                    mWithdrawPresenter.refreshRecords();
                }
            }
        }
    }

    /**
     * 全屏视频（1049）结束后返回上一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(IntEvent event) {
        // EventBus picks this overload by the event's type. 1049 is the full-screen video played
        // after the cash dialog, and when it ends the activity goes back.
        if (event != null && event.getValue() == 1049) {
            if (mContext != null) {
                mContext.onBackPressed();
            }
        }
    }
}
