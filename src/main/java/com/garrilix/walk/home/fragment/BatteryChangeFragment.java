/*
 * Hosts a presenter-built charging screen and strings its popups into one sequence, driven by
 * EventBus events, presenter callbacks and activity results. Gold reward dialogs go through a FIFO
 * queue that shows at most one at a time and holds everything back while instance state is saved.
 * Other popups chain through showNextPopup: a one-time charge hint, an interstitial ad, then a
 * daily withdraw guide. The sign-in path runs NewerSignInDialog, then TxSignInHelper, then a
 * withdraw-success popup, then a calendar reminder or the withdraw screen, and ends back in
 * showNextPopup. State shared across these paths includes the static HomeActivity.dialogShowing
 * marker and SpHelper flags that stop one-time popups from repeating.
 */
package com.garrilix.walk.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.BindWXEvent;
import com.garrilix.common.bean.walk.EventBattery;
import com.garrilix.common.bean.walk.EventTaskClick;
import com.garrilix.common.bean.walk.FlowExchangeBean;
import com.garrilix.common.bean.walk.HelpEvent;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.bean.walk.RewardVideoBean;
import com.garrilix.common.bean.walk.ShowCountDownDialogEvent;
import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.common.event.IntEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.auth.TxSignInHelper;
import com.garrilix.walk.auth.activity.MessageAuthActivity;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.BaseDialogFragment;
import com.garrilix.walk.dialog.ChargeRewardHintDialog;
import com.garrilix.walk.dialog.CountDownDialogFragment;
import com.garrilix.walk.dialog.DialogAskPermission;
import com.garrilix.walk.dialog.GoldDialogFragment;
import com.garrilix.walk.dialog.HelpDialogFragment;
import com.garrilix.walk.dialog.NewerSignInDialog;
import com.garrilix.walk.dialog.RedBatteryDialogFragment;
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.dialog.TxGuideDialogFragment;
import com.garrilix.walk.dialog.TxNotifyReDialog;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.ydyb.utils.BatteryUtil;
import com.garrilix.walk.utils.UsageAccessUtil;
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.RequestCallback;
import unnamed.MoneyFormatter;
import unnamed.DateUtil;
import unnamed.DayAtmView;
import unnamed.HomePresenter;
import unnamed.LogUtil;
import unnamed.ChoiceCallback;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.HomeCallback;
import unnamed.GoldRequestCallback;
import unnamed.RewardVideoCallback;
import unnamed.FloatingHbModel;
import unnamed.ConfirmCallback;
import unnamed.DialogCloseListener;
import unnamed.DensityUtil;
import unnamed.AppConfig;
import unnamed.AdCallback;
import unnamed.HomeRewardVideoModel;
import unnamed.WechatBindHelper;
import unnamed.Analytics;
import unnamed.UserManager;
import unnamed.AdReadyChecker;
import unnamed.Task;
import unnamed.CountDownCallback;
import unnamed.SpHelper;

/**
 * 充电界面
 */
public class BatteryChangeFragment extends BaseFragment implements RequestCallback<Long>, CountDownCallback, HomeCallback, DayAtmView, GoldRequestCallback {


    // --- View ---
    private View rootView;
    /**
     * Set in onCreateView and read by almost every method, so the null checks before use only
     * matter for calls that arrive before the view is created.
     */
    private Activity activity;
    private FrameLayout rootFrame;
    // --- Logic ---
    private HomePresenter homePresenter;
    private WechatBindHelper wechatBindHelper;
    /**
     * Used for logging, and also as the fragment tag for queued gold dialogs and the red pack
     * answer dialog.
     */
    private String logTag = "BatteryChangeFragment";
    /**
     * True from onSaveInstanceState until onViewStateRestored or onResume. While it is set,
     * enqueueDialog only queues, because committing a dialog fragment after state is saved throws
     * IllegalStateException.
     */
    private boolean isOnSaveState;
    /**
     * Set by the presenter through setPendingKey. While it is non-empty, an "ad" gold event plays
     * that ad instead of a gold dialog, and onGoldReward resets it to "".
     */
    private String pendingAdId;
    /**
     * Title of the last accepted gold MessageEvent, passed as the type argument when a
     * GoldDialogFragment is built.
     */
    private String goldType;
    /**
     * Once this holds "index_videoInstall", onGoldEventEvent stops updating both it and goldType,
     * so that event's title stays in use.
     */
    private String lastEventType;
    private InteractionAdPresenter adHelper;
    /**
     * Set when the interstitial reports onAdShow. From then on, every showNextPopup call on this
     * instance skips the ad and goes straight to the withdraw guide.
     */
    private boolean isAdShown;
    private boolean isVisibleToUser = false; // 当前fragment是否对用户可见
    /**
     * Lets onCalendarPermissionResult tell whether a calendar permission result belongs to the
     * newer sign-in popup or to the withdraw reminder flow.
     */
    private boolean isNewerSignInShowing = false;  // 标记新手签到弹窗是否正在显示

    // --- Dialog Queue ---
    private Queue<BaseDialogFragment> dialogQueue = new LinkedList<>();
    /**
     * Non-null while a queued dialog is on screen. enqueueDialog polls the queue only when this is
     * null, and the dialog's close listener resets it.
     */
    private BaseDialogFragment currentDialog = null;
    /**
     * Actions waiting for usage access. runPendingCallables drains them once the settings screen
     * returns with access granted.
     */
    private List<Callable<Void>> pendingCallables = new ArrayList<>();

    // --- Activity Result Launchers ---
    private ActivityResultLauncher<String> phoneStatePermissionLauncher;
    /**
     * Its result is routed to onCalendarPermissionResult. It is launched from the sign-in popup
     * and from the reminder choices below.
     */
    private ActivityResultLauncher<String[]> calendarPermissionLauncher;
    /**
     * Its result goes to onVerifyResult. It is launched only for code 3 from the withdraw sign-in
     * helper.
     */
    private ActivityResultLauncher<Intent> messageAuthLauncher;
    /**
     * Assigned at the top of onCreateView, before any click can reach openUsageAccessSettings,
     * which launches it.
     */
    private ActivityResultLauncher<Intent> usageAccessLauncher;
    /**
     * Any result from the withdraw screen resumes the popup chain via onSignAuthResult.
     */
    private ActivityResultLauncher<Intent> withdrawLauncher;
    // --- Business ---
    private TxSignInHelper txSignInHelper;
    /**
     * Created on the first red pack answer request, then reused for every later request.
     */
    private FloatingHbModel floatingHbModel;
    private SignInDataHomeBean signData;
    /**
     * Built once with the signData of its first use. Later showSignDialog calls reuse that
     * instance and the data it was built with.
     */
    private NewerSignInDialog newerSignInDialog;
    /**
     * Created lazily in onWithdrawNotifyChoice. While it is null, a granted calendar permission
     * outside the newer sign-in popup schedules nothing.
     */
    private SignRemindCalendarUtil signRemindCalendarUtil;
    private RedBatteryDialogFragment redBatteryDialog;
    private CountDownDialogFragment countDownDialog;
    private RedPackAnswerDialogFragment redPackAnswerDialog;
    private HelpDialogFragment helpDialog;
    private TxGuideDialogFragment txGuideDialog;

    /**
     * Takes no arguments. All state is built in onCreate and onCreateView.
     */
    public static BatteryChangeFragment newInstance() {
        return new BatteryChangeFragment();
    }

    @Override
    public void setStatusBarStyle() {
        // White status and navigation bars with fitsSystemWindows. onVisible reapplies this
        // whenever the tab becomes visible.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .fullScreen(false)
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so subscribers keep receiving
        // events while the view is destroyed and recreated.
        EventBus.getDefault().register(this);
        pageTitle = "充电界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialize activity reference
        activity = getActivity();

        // Return from usage access settings
        usageAccessLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (UsageAccessUtil.isUsageAccessGranted(activity)) {
                            runPendingCallables();
                        }
                    }
                }
        );
        // Inflate layout
        rootView = inflater.inflate(R.layout.home_main_fragment, container, false);
        // Clears the layout's background resource so the hosting screen shows through.
        rootView.setBackgroundResource(0);
        rootFrame = rootView.findViewById(R.id.fragment_root);

        // Initialize presenters
        homePresenter = new HomePresenter(activity, this, this);
        wechatBindHelper = new WechatBindHelper(activity, this);
        homePresenter.setCallback(this);
        // Receives the possibly null bundle from onCreateView, so the presenter sees a null bundle
        // on first creation.
        homePresenter.restoreState(savedInstanceState);

        // Attach presenter content view
        View content = homePresenter.getContentView();
        // getContentView may return null; the frame then stays empty.
        if (content != null) {
            rootFrame.addView(content);
        }

        // Initialize AD handler
        adHelper = InteractionAdPresenter.getInstance(activity);

        // Register permission launchers
        phoneStatePermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> onPhoneStatePermissionResult(isGranted)
        );
        calendarPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onCalendarPermissionResult(result)
        );
        // The result is ignored; returning from the withdraw screen only continues the popup
        // chain.
        withdrawLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onSignAuthResult(result)
        );
        // Only a non-OK result is acted on, in onVerifyResult.
        messageAuthLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onVerifyResult(result)
        );

        // Initial refresh via presenter
        homePresenter.refresh();

        return rootFrame;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume presenter timers & logic
        if (homePresenter != null) {
            // Matches the pause() in onPause. onVisible and onInvisible separately start and stop
            // the presenter's timers.
            homePresenter.resume();
        }
        // State is writable again, so the next line can show a dialog that was queued while state
        // was saved.
        isOnSaveState = false;
        // Passing null adds nothing and only tries to show the head of the queue.
        enqueueDialog(null);
        isVisibleToUser = true;  // 标记为可见
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause presenter
        if (homePresenter != null) {
            homePresenter.pause();
        }
        isVisibleToUser = false;  // 标记为不可见
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (homePresenter != null) {
            homePresenter.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        isOnSaveState = true;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        isOnSaveState = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10033 is the request code onWechatBound uses to open the withdraw screen. Its result is
        // ignored.
        if (requestCode == 10033) {
            onNoOp();
        }
    }

    @Override
    public void onVisible() {
        LogUtil.d(logTag, "onVisible");
        // 恢复presenter定时器
        if (homePresenter != null) {
            homePresenter.startTimers();
        }
        LogUtil.e(logTag, "onVisible");

        // When ads are disabled this returns before setStatusBarStyle and before isVisibleToUser
        // is set, so only the presenter timers restart.
        if (!AdReadyChecker.isAdEnabled()) return;
        // Runs 800 ms later and first checks that the fragment still exists, since it may be gone
        // by then.
        TaskScheduler.schedule(new Task() {
            @Override
            public void run() {
                // 检查Fragment是否有效
                if (isFragmentGone()) {
                    return;
                }

                // 刷新充电状态
                loadData(2);

                // 广告失效时重新加载
                AdPresenter.getInstance(activity).reloadIfInvalid();
            }
        }, 800L);
        setStatusBarStyle();
        isVisibleToUser = true;  // 标记为可见
    }

    @Override
    public void onInvisible() {
        LogUtil.d(logTag, "onInvisible");
        // 暂停presenter定时器
        if (homePresenter != null) {
            homePresenter.stopTimers();
        }
        isVisibleToUser = false;  // 标记为不可见
    }

    @Override
    public void onRequestResult(Long value, int requestResult) {
        // Only logs, when requestResult is 2 and the value is positive; the other branch is empty.
        if (requestResult == 2 && value > 0L) {
            LogUtil.i(logTag, "requestType REQUEST_AUTO");
        } else if (!HomeActivity.isFirstShow) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event) {
        if (event == null) return;
        if (event.getValue() == MessageEvent.POSITION_CD_REWARD) {
            homePresenter.requestCdRewardAd();
        } else if (event.getValue() == MessageEvent.POSITION_RED_PACK_ANSWER) {
            requestFloatingHb();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(IntEvent event) {
    }

    /**
     * The model's view callback routes a successful result into the queued gold-amount dialog.
     * Errors are only logged, and both paths are skipped once the fragment is gone.
     */
    private void requestFloatingHb() {
        if (floatingHbModel == null) {
            floatingHbModel = new FloatingHbModel(new DayAtmView() {
                @Override
                public void onError(String msg) {
                    if (isFragmentGone()) {
                        return;
                    }
                    LogUtil.e(logTag, "FloatingHbModel errMsg = " + msg);
                }

                @Override
                public void onGoldReward(GoldBean data, String msg) {
                    if (isFragmentGone()) {
                        return;
                    }
                    showGoldDialogWithAmount(data.getGold());
                }
            });
        }
        floatingHbModel.request();
    }

    // FIFO dialog queue: shows the next dialog once the current one is closed
    private void enqueueDialog(BaseDialogFragment dialog) {
        if (dialog != null) {
            dialogQueue.offer(dialog);
            LogUtil.d(logTag, "加入队列 size = " + dialogQueue.size());
        }
        LogUtil.d(logTag, "addDialogToFifoShow " + "currentDialog = " + currentDialog + " isOnSaveStatus = " + isOnSaveState);
        if (currentDialog == null && !isOnSaveState) {
            currentDialog = dialogQueue.poll();
            LogUtil.d(logTag, "读取队列 size = " + dialogQueue.size());
            if (currentDialog != null) {
                currentDialog.setCloseListener(new DialogCloseListener() {
                    @Override
                    public void onClose() {
                        // A sign-in reward dialog (POSITION_HOME_SIGN, from showMotionGoldDialog)
                        // continues the popup chain when it closes; other reward dialogs do not.
                        if (currentDialog instanceof ShowGoldDialogFragment
                                && ((ShowGoldDialogFragment) currentDialog).getRefreshPosition() == RefreshHomeEvent.POSITION_HOME_SIGN) {
                            showNextPopup();
                        }
                        // Resets the shared marker before the next queued dialog may set it to 4
                        // again.
                        HomeActivity.dialogShowing = 0;
                        currentDialog = null;
                        enqueueDialog(null);
                        LogUtil.d(logTag, "关闭弹窗监听");
                        Log.d("GoldDialogFragment", "关闭弹窗监听");

                    }
                });
                if (currentDialog instanceof GoldDialogFragment) {
                    LogUtil.d(logTag, "显示GoldDialogFragment弹窗");
                    // 4 marks a queued gold dialog as showing. The newer sign-in popup uses 3.
                    HomeActivity.dialogShowing = 4;
                    ((GoldDialogFragment) currentDialog).show(getChildFragmentManager(), logTag);
                } else if (currentDialog instanceof ShowGoldDialogFragment) {
                    LogUtil.d(logTag, "显示ShowGoldDialogFragment弹窗");
                    HomeActivity.dialogShowing = 4;
                    ((ShowGoldDialogFragment) currentDialog).show(getChildFragmentManager(), logTag);
                }
            }
        }

    }

    /**
     * Runs in order. Step one is the one-time charge hint, whose callback re-enters here. Step two
     * is the interstitial on first use or when the config switch is on. Step three is the withdraw
     * guide. On a fresh install, KEY_CHARGE_REWARD_HINT defaults to true, so the hint comes first;
     * showing it clears the flag, so re-entry moves on to the ad.
     */
    public void showNextPopup() {
        if (isActivityGone() || adHelper == null) return;
        if (SpHelper.instance.getBoolean("KEY_CHARGE_REWARD_HINT", true)) {
            showChargeRewardHint(new Runnable() {
                @Override
                public void run() {
                    showNextPopup();
                }
            });
        } else if (SpHelper.instance.getBoolean("KEY_STEP_CHAPING_FIRST", true) || AppConfig.instance.isApp_cp_switch()) {
            if (isAdShown) {
                showTxGuideOrNext();
                return;
            }
            LogUtil.d("NewUserToAds ", "---显示插屏广告---");
            // The callback is attached after the show call; closing or skipping the ad both
            // continue to the withdraw guide.
            adHelper.showForScene(activity, 1001);
            adHelper.setAdCallback(new AdCallback() {
                @Override
                public void onAdShow() {
                    isAdShown = true;
                    SpHelper.instance.putBoolean("KEY_STEP_CHAPING_FIRST", false);
                }

                @Override
                public void onAdClose() {
                    Analytics.getInstance().recordEvent(AppApplication.instance.getApplicationContext(), "count_show_cp");
                    showTxGuideOrNext();
                }

                @Override
                public void onAdSkip() {
                    showTxGuideOrNext();
                }
            });
        } else {
            showTxGuideOrNext();
        }
    }

    /**
     * Shown at most once per day and only while the user data's first_tx_switch is set. Missing
     * user data ends the chain here with no popup.
     */
    private void showTxGuideOrNext() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        if (DateUtil.isShownToday(47)) {
            LogUtil.d("NewUserToAds ", "---今天已显示提现引导弹窗---");
            onNoOp();
            return;
        }
        HomeMainUserDataBean data = getUserData();
        if (data == null || !data.isFirst_tx_switch()) {
            LogUtil.d("NewUserToAds ", "---提现引导弹窗，已引导---");
            onNoOp();

        } else {
            // 提现引导弹窗
            if (AdReadyChecker.canShowTxGuide()) {
                if (txGuideDialog == null) {
                    txGuideDialog = TxGuideDialogFragment.newInstance();
                }
                if (!txGuideDialog.isShown()) {
                    LogUtil.d("NewUserToAds ", "---提现引导弹窗---");
                    // Records today's date in the preferences before showing the guide.
                    SpHelper.instance.putString("KEY_STEP_TX_DIALOG", DateUtil.getTodayDate());
                    txGuideDialog.show(getChildFragmentManager(), "TxGuideDialog");
                    Analytics.getInstance().recordEvent(AppApplication.instance.getApplicationContext(), "count_show_tx_yd");
                }
                // The callback is set even when the dialog was already showing, replacing any
                // earlier one. Confirm does nothing; cancel opens the withdraw screen when the
                // account is already bound, and otherwise starts binding.
                txGuideDialog.setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        onNoOp();

                    }

                    @Override
                    public void onCancel() {
                        if (AppConfig.instance.getUserData() != null && AppConfig.instance.getUserData().isBind_wx()) {
                            onWechatBound(null);
                        } else {
                            if (wechatBindHelper != null) {
                                // The position string must equal the one onBindWXEvent filters on,
                                // or the returned code is never handled.
                                wechatBindHelper.bindWx("" + MessageEvent.POSITION_HOME_MAIN);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Also counts a detached fragment as gone, which some of the other guards below do not check.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    /**
     * Clears currentDialog before queueing, so the new gold dialog is shown at once even if
     * another queued dialog is on screen.
     */
    private void showGoldDialog(String random, String amount, String msg) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || !AdReadyChecker.canShowDialog()) return;
        currentDialog = null;
        GoldDialogFragment dialog = GoldDialogFragment.newInstance();
        dialog.setParams(random, goldType, MessageEvent.POSITION_HOME_MAIN, amount, msg, RefreshHomeEvent.POSITION_HOME_MAIN, "充电赚弹窗");
        enqueueDialog(dialog);
    }

    /**
     * Uses POSITION_HOME_OTHER, so closing this dialog does not continue the popup chain.
     */
    private void showGoldDialogWithAmount(int reward) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || isDetached() || !AdReadyChecker.canShowGoldAmount()) return;
        ShowGoldDialogFragment dialog = ShowGoldDialogFragment.newInstance();
        dialog.setRewardArgs(reward + "", RefreshHomeEvent.POSITION_HOME_OTHER, false, "充电赚弹窗");
        enqueueDialog(dialog);
    }

    /**
     * Walks presenter, home data and response; returns null if any link is missing.
     */
    private HomeMainUserDataBean getUserData() {
        if (homePresenter != null && homePresenter.getHomeData() != null
                && homePresenter.getHomeData().getResponse() != null) {
            return homePresenter.getHomeData().getResponse().getData();
        }
        return null;
    }

    /**
     * Created and shown on first use. Later it is shown again only while isReady() reports false.
     */
    private void showHelpDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || !AdReadyChecker.canShowHelp()) return;
        if (helpDialog == null) {
            helpDialog = HelpDialogFragment.newInstance();
            helpDialog.show(getChildFragmentManager(), "HelpDialog");
        } else if (!helpDialog.isReady()) {
            helpDialog.show(getChildFragmentManager(), "HelpDialog");
        }
    }

    /**
     * Every caller in this class passes 2. It does nothing until onCreateView has created the
     * presenter.
     */
    public void loadData(int requestType) {
        if (homePresenter == null) return;
        homePresenter.loadTab(requestType);
    }

    /**
     * A failed verification shows a toast and resumes the chain. An OK result does nothing here.
     */
    private void onVerifyResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            ToastUtil.showToast("验证失败!");
            showNextPopup();
        }
    }

    /**
     * Like isActivityGone, but also refuses while instance state is saved.
     */
    private boolean isUnavailable() {
        return isOnSaveState || activity == null || activity.isFinishing()
                || activity.isDestroyed() || !isAdded() || isDetached();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTaskClick(EventTaskClick event) {
        if (!isFragmentActive() || event == null) return;

        String type = event.getType();
        if ("yjsd".equals(type)) {
            try {
                requestUsagePermission(this::openPhoneBoost);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("power_reward_btn".equals(type)) {
            if (!AdReadyChecker.canShowPowerReward()) return;
            // When the CD reward is enabled, config chooses between playing the reward video here
            // and letting the presenter request it. Otherwise the charge hint is shown with no
            // follow-up.
            if (HomePresenter.cdRewardEnabled) {
                if (AppConfig.instance.isCd_reward_ad()) {
                    showRewardVideoAd(MessageEvent.POSITION_CD_REWARD);
                } else {
                    homePresenter.requestCdRewardAd();
                }
            } else {
                showChargeRewardHint(null);
            }
        }
    }

    /**
     * With access already granted, the callable runs at once on this thread. Otherwise the
     * permission dialog is shown and the callable waits until access is granted.
     */
    public void requestUsagePermission(Callable<Void> callable) throws Exception {
        // Each call made while access is missing adds another entry. Two taps before granting
        // access therefore run the action twice when runPendingCallables drains the list.
        if (!UsageAccessUtil.isUsageAccessGranted(activity)) {
            pendingCallables.add(callable);
            DialogAskPermission dialog = DialogAskPermission.newInstance("android.settings.USAGE_ACCESS_SETTINGS", () -> openUsageAccessSettings());
            dialog.show(getChildFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    /**
     * The settings launch goes through the launcher so that returning re-checks access. The guide
     * activity is started after it, so it sits on top of the settings screen.
     */
    private void openUsageAccessSettings() {
        usageAccessLauncher.launch(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
        Intent intent = new Intent();
        intent.setClassName(activity, "com.garrilix.ydyb.activity.SettingGuideActivity");
        startActivity(intent);
    }

    /**
     * Returns null only to satisfy Callable<Void>, so it can be passed as a method reference to
     * requestUsagePermission.
     */
    private Void openPhoneBoost() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.garrilix.ydyb.activity.PhoneBoostActivity");
        activity.startActivity(intent);
        return null;
    }

    /**
     * A null next becomes a no-op runnable. If canShowPopup() is false, the hint flag stays set
     * and next is not run, so a chain waiting on it stops here.
     */
    private void showChargeRewardHint(Runnable next) {
        if (activity == null || activity.isFinishing()
                || activity.isDestroyed() || !isAdded()) return;
        if (next == null) next = new Runnable() {
            @Override
            public void run() {
            }
        };
        if (AdReadyChecker.canShowPopup()) {
            SpHelper.instance.putBoolean("KEY_CHARGE_REWARD_HINT", false);
            XPopup.Builder builder = new XPopup.Builder(activity);
            builder.Ȃ(false)
                    .ಽ(false)
                    .ಌ(true)
                    .ኤ(false)
                    .ጞ(false)
                    .ཫ(false)
                    .Ⴧ(DensityUtil.getScreenWidth(activity));
            BasePopupView dialog = builder.asCustom(new ChargeRewardHintDialog(activity, next));
            dialog.ʗ();
        }
    }

    /**
     * Resets the application init step, sets the ad position and clears the listener before
     * showing. No result is handled in this method.
     */
    private void showRewardVideoAd(int pos) {
        LogUtil.e(logTag, "--showVideoAd--调用激励视频");
        if (!AdReadyChecker.canShowVideoAd()) return;
        AppApplication.instance.setInitStep(0);
        AdPresenter presenter = AdPresenter.getInstance(activity);
        presenter.setPosition(pos, "", "");
        presenter.setListener(null);
        presenter.showRewardVideo(5000, activity);
    }

    /**
     * Copies the list and clears it before running. A callable that asks for permission again adds
     * to the fresh list instead of this loop, and an exception in one callable does not stop the
     * rest.
     */
    public void runPendingCallables() {
        List<Callable<Void>> callables = new ArrayList<>(pendingCallables);
        pendingCallables.clear();
        for (Callable<Void> callable : callables) {
            try {
                callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // --- Received Event ---
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerityEvent(UserVerityEvent event) {
        // Only POSITION_AUTO_TX matters, and only once a sign-in helper exists. That helper is
        // created in startTxSignIn.
        if (isFragmentGone()) return;
        if (event != null && event.getPosition() == MessageEvent.POSITION_AUTO_TX) {
            if (txSignInHelper != null) {
                txSignInHelper.onUserVerified();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRewardVideoTaskEvent(HomeRewardVideoTaskEvent event) {
        if (event == null) return;
        // Type 1 loads the task and refreshes on success. Type 2 refreshes at once. An empty task
        // id stops both.
        if (event.getPosition() == HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK) {
            if (TextUtils.isEmpty(event.getTask())) {
                LogUtil.i(logTag, "Task rule id is null ");
                return;
            }
            HomeRewardVideoModel model = new HomeRewardVideoModel(new RewardVideoCallback<RewardVideoBean>() {
                @Override
                public void onLoadDataSuccess(RewardVideoBean data, int requestType) {
                    LogUtil.i(logTag, "HomeRewardVideoModel onLoadDataSuccess ");
                    loadData(2);
                }

                @Override
                public void onLoadDataFail(String msg, int requestType) {
                    LogUtil.i(logTag, "HomeRewardVideoModel onLoadDataFail ");
                }

            });
            if (activity != null && event.getType() == 1) {
                model.loadTask(UserManager.getInstance().getUserId(), event.getTask());
            }
            if (event.getType() == 2) {
                loadData(2);
            }
            LogUtil.i(logTag, "onHomeRewardVideoTaskEvent ");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent event) {
        if (event == null) return;
        LogUtil.i(logTag, "RefreshHomeEvent isVisible = " + isFragmentVisible);
        if (event.isRefresh() && event.getPosition() == RefreshHomeEvent.POSITION_HOME_MAIN && isFragmentVisible) {
            loadData(2);
            LogUtil.i(logTag, "RefreshHomeEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(MessageEvent event) {
        if (event == null) return;
        if (event.isFlag() && (event.getCode() == MessageEvent.POSITION_HOME_MAIN
                || event.getCode() == MessageEvent.POSITION_VIDEO_INSTALL_TASK)) {
            // Once the last accepted type is "index_videoInstall", later events no longer
            // overwrite the type or title.
            if (!"index_videoInstall".equals(lastEventType)) {
                lastEventType = event.getType();
                goldType = event.getTitle();
            }
            if ("ad".equals(event.getType())) {
                if (pendingAdId != null && !TextUtils.isEmpty(pendingAdId)) {
                    if (homePresenter != null) {
                        homePresenter.showAdById(pendingAdId);
                    }
                } else {
                    showGoldDialog(event.getType(), event.getText(), event.getMessage());
                }
            } else {
                showGoldDialog(event.getType(), event.getText(), event.getMessage());
            }
        }
        // Logs every non-null event, including ones the branch above ignored.
        LogUtil.i(logTag, "onGoldEventEvent Position = " + event.getCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCountDownDialogEvent(ShowCountDownDialogEvent event) {
        if (event == null) return;
        // Ignored while state is saved, since the dialog fragment could not be committed then.
        if (event.isShow() && !isOnSaveState) {
            showCountDownDialog(event.getResidueTime(), event.getType());
            LogUtil.i(logTag, "onShowCountDownDialogEvent");
        }
    }

    /**
     * The dialog is created once and shown again only when not already showing. The fragment is
     * set as its callback on every call.
     */
    private void showCountDownDialog(long residueTime, String type) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || !AdReadyChecker.canShowPopup()) return;
        if (countDownDialog == null) {
            countDownDialog = CountDownDialogFragment.newInstance();
            countDownDialog.showWithResidueTime(getChildFragmentManager(), "CountDownFragment", residueTime, type);
        } else if (!countDownDialog.isDialogShowing()) {
            countDownDialog.showWithResidueTime(getChildFragmentManager(), "CountDownFragment", residueTime, type);
        }
        countDownDialog.setCallback(this);
    }

    @Override
    public void onEmptyCallback(int requestType, String time) {
    }

    @Override
    public void setPendingKey(String key) {
        pendingAdId = key;
    }

    // ============================================================
    // Business: Battery Task
    // ============================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryEvent(EventBattery event) {
        if (event == null) return;
        if (event.isShowVideo()) {
            if (EventBattery.POSITION_RED == event.getPosition()) {
                if (homePresenter != null) homePresenter.requestRedTask(event.getTaskId());
            } else if (EventBattery.POSITION_BATTERY == event.getPosition()) {
                if (homePresenter != null) homePresenter.requestBatteryTask();
            }
        } else {
            showRedBatteryDialog(event.getTaskId(), event.getPosition());
        }
    }

    /**
     * Reuses one dialog instance and shows it only when it is not already on screen.
     */
    private void showRedBatteryDialog(String taskId, int position) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || !AdReadyChecker.canShowDialog()) return;
        if (redBatteryDialog == null) {
            redBatteryDialog = RedBatteryDialogFragment.newInstance();
            redBatteryDialog.showWithTaskId(getChildFragmentManager(), "RedBatteryDialogFragment", taskId, position);
        } else if (!redBatteryDialog.isShown()) {
            redBatteryDialog.showWithTaskId(getChildFragmentManager(), "RedBatteryDialogFragment", taskId, position);
        }
    }

    // ============================================================
    // Business: Sign In
    // ============================================================

    @Override
    public void showSignDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded()) return;
        HomeMainUserDataBean data = getUserData();
        if (data == null) return;

        if (data.isSign_pop_switch() && data.getSign_data() != null) {
            List<SignInDataHomeBean.DailyGold> daily_gold = data.getSign_data().getDaily_gold();
            boolean isSign = false;
            if (daily_gold != null && !daily_gold.isEmpty()) {
                for (SignInDataHomeBean.DailyGold e : daily_gold) {
                    // is_signed is an int, and any nonzero value on today's entry counts as
                    // signed.
                    if (e.is_today() && e.is_signed() != 0) {
                        isSign = true;
                        break;
                    }
                }
            }
            if (isSign) {
                LogUtil.d("NewUserToAds ", "---已签到---");
                showNextPopup();
                return;
            }
            signData = data.getSign_data();
            if (AdReadyChecker.canShowNewerSign()) {
                // This marks a newer sign-in popup as showing. Queued dialogs use 4, and closing
                // either resets the marker to 0.
                HomeActivity.dialogShowing = 3;

                // 复用或创建新手签到弹窗
                if (newerSignInDialog == null) {
                    // Gets the calendar launcher so the popup can request calendar permission. Its
                    // results come back through onCalendarPermissionResult while
                    // isNewerSignInShowing is set.
                    newerSignInDialog = new NewerSignInDialog(
                            activity,
                            signData,
                            calendarPermissionLauncher,
                            gold -> onNewerSignInGold(gold),
                            () -> onNewerSignInClosed()
                    );
                }

                // 显示弹窗
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.Ȃ(false)
                        .ಽ(false)
                        .ಌ(true)
                        .ኤ(false)
                        .ጞ(false)
                        .ཫ(false)
                        .Ⴧ(DensityUtil.getScreenWidth(activity));
                BasePopupView dialog = builder.asCustom(newerSignInDialog);
                dialog.ʗ();

                // Set after showing, so calendar permission results are routed to this popup until
                // it reports a gold or closes.
                isNewerSignInShowing = true;
            }
        } else {
            LogUtil.d("NewUserToAds ", "---已显示签到弹窗---");
            showNextPopup();
        }
    }

    /**
     * Returns null as the Unit value the Kotlin callback type requires. The same holds for the
     * other Unit-returning handlers below.
     */
    private Unit onNewerSignInGold(SignInDataHomeBean.DailyGold gold) {
        // 新手签到完成后隐藏标志
        isNewerSignInShowing = false;
        HomeActivity.dialogShowing = 0;
        // 新手签到 → 启动提现签到流程
        startTxSignIn(gold);
        return null;
    }

    /**
     * A null gold does nothing. The helper is created once, but its callback is replaced each time
     * so it captures the current gold entry.
     */
    private void startTxSignIn(SignInDataHomeBean.DailyGold gold) {
        if (gold == null) return;
        if (txSignInHelper == null) {
            txSignInHelper = new TxSignInHelper(activity);
        }
        txSignInHelper.setCallback((code, data) -> onTxSignInResult(gold, code, data));
        txSignInHelper.startSignIn(gold);
    }

    private void onSignAuthResult(ActivityResult result) {
        showNextPopup();
    }

    /**
     * When the permission is already granted, the helper is told directly instead of launching the
     * request.
     */
    private void requestPhoneStatePermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            phoneStatePermissionLauncher.launch(Manifest.permission.READ_PHONE_STATE);
        } else {
            // 权限已授予，重新触发手机验证流程
            if (txSignInHelper != null) {
                txSignInHelper.onPhoneStateGranted();
            }
        }
    }

    // ============================================================
    // Permission Results
    // ============================================================

    private void onPhoneStatePermissionResult(Boolean isGranted) {
        // The grant value is not checked; the helper is told either way.
        if (txSignInHelper != null) {
            txSignInHelper.onPhoneStateGranted();
        }
    }

    /**
     * An empty result or a denied read or write permission shows a failure toast. In the withdraw
     * reminder flow it also continues the chain; in the newer sign-in popup that popup keeps
     * control.
     */
    private void onCalendarPermissionResult(Map<String, Boolean> result) {
        if (result.isEmpty() || !result.get(Manifest.permission.WRITE_CALENDAR)
                || !result.get(Manifest.permission.READ_CALENDAR)) {
            ToastUtil.showToast("设置提醒失败！");
            // 只在非新手签到场景下继续
            if (!isNewerSignInShowing) {
                showNextPopup();
            }
        } else {
            // 新手签到场景：交给 NewerSignInDialog 处理
            if (isNewerSignInShowing) {
                if (newerSignInDialog != null) {
                    newerSignInDialog.syncCalendarRemind();
                }
            } else {
                // 非新手签到
                if (signRemindCalendarUtil != null) {
                    signRemindCalendarUtil.scheduleSignReminder(activity, true);
                }
            }
        }
    }

    /**
     * 0 asks for both calendar permissions, whose result lands in onCalendarPermissionResult. Any
     * other value means the reminder was added, so the chain continues.
     */
    private Unit onCalendarChoice(Integer integer) {
        if (integer == 0) {
            calendarPermissionLauncher.launch(new String[]{
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
            });
        } else {
            ToastUtil.showToast("已成功添加至日历");
            showNextPopup();
        }
        return null;
    }

    /**
     * Code 1 with a WithdrawResult shows the success popup. Code 2 requests phone state
     * permission, code 3 opens message verification, and anything else continues the chain.
     */
    private Unit onTxSignInResult(SignInDataHomeBean.DailyGold gold, Integer code, Object data) {
        if (code == 1 && data instanceof WithdrawResult) {
            int state;
            // Example: day 7 gives state 2. Other days give 1 when the reminder exists and 0 when
            // it is missing. A txType of 2 is passed as 0, and any other value as 1.
            if (gold.getDay() != null && gold.getDay() == 7)
                state = 2;
            else {
                state = !SignRemindCalendarUtil.Companion.isReminderMissing(activity) ? 1 : 0;
            }
            showWithdrawSuccessDialog(MoneyFormatter.format(((WithdrawResult) data).getMoney()), state, ((WithdrawResult) data).getTxType() == 2 ? 0 : 1);
        } else if (code == 2) {
            requestPhoneStatePermission();
        } else if (code == 3) {
            if (!isFragmentGone()) {
                Intent intent = new Intent(activity, MessageAuthActivity.class);
                intent.putExtra("position", MessageEvent.POSITION_AUTO_TX);
                messageAuthLauncher.launch(intent);
            }
        } else {
            showNextPopup();
        }
        return null;
    }

    private void showWithdrawSuccessDialog(String money, int state, int txType) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .Ȃ(false)
                .ಽ(false)
                .ಌ(true)
                .ኤ(false)
                .ጞ(false)
                .ཫ(false)
                .Ⴧ(DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 40.0F))
                .ס(Color.parseColor("#bb000000"));
        // The user's reminder choice is passed to onWithdrawNotifyChoice together with the state
        // computed in onTxSignInResult.
        BasePopupView dialog = builder.asCustom(new WithdrawSuccessDialog(activity, money, state, txType, notify -> onWithdrawNotifyChoice(state, notify)));
        dialog.ʗ();
    }

    /**
     * Opting in schedules the reminder. Declining after the re-ask was already shown, or with a
     * reminder present, opens withdraw for states 2 and 3 and otherwise continues the chain. The
     * first plain decline shows the re-ask popup.
     */
    private Unit onWithdrawNotifyChoice(int state, Boolean notify) {
        if (notify) {
            if (signRemindCalendarUtil == null)
                signRemindCalendarUtil = new SignRemindCalendarUtil();
            signRemindCalendarUtil.setCallBack(integer -> onCalendarChoice(integer));
            signRemindCalendarUtil.scheduleSignReminder(activity, true);
        } else {
            boolean noLongerRemind = SpHelper.instance.getBoolean("KEY_IS_SHOW_TX_NOTIFY", false);
            if (noLongerRemind || !SignRemindCalendarUtil.Companion.isReminderMissing(activity)) {
                if (state == 2 || state == 3) {
                    Intent intent = new Intent(activity, AtmWithDrawActivity.class);
                    intent.putExtra("from_guide", true);
                    withdrawLauncher.launch(intent);
                } else
                    showNextPopup();
            } else {
                // Set before the re-ask popup, so the user sees it at most once, until the
                // preference is cleared.
                SpHelper.instance.putBoolean("KEY_IS_SHOW_TX_NOTIFY", true);
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .Ȃ(false)
                        .ಽ(false)
                        .ಌ(true)
                        .ኤ(false)
                        .ጞ(false)
                        .ཫ(false)
                        .Ⴧ(DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 40.0F));
                BasePopupView dialog = builder.asCustom(new TxNotifyReDialog(activity, new ChoiceCallback<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        // 0 takes the same path as a plain decline. Any other value schedules the
                        // reminder, with its own result handler.
                        if (integer == 0) {
                            if (state == 2 || state == 3) {
                                Intent intent = new Intent(activity, AtmWithDrawActivity.class);
                                intent.putExtra("from_guide", true);
                                withdrawLauncher.launch(intent);
                            } else
                                showNextPopup();
                        } else {
                            if (signRemindCalendarUtil == null)
                                signRemindCalendarUtil = new SignRemindCalendarUtil();
                            signRemindCalendarUtil.setCallBack(integer1 -> onReminderChoice(integer1));
                            signRemindCalendarUtil.scheduleSignReminder(activity, true);
                        }
                        return null;
                    }

                    // Same handling as onCalendarChoice: 0 requests calendar permissions, and
                    // anything else confirms and continues the chain.
                    private Unit onReminderChoice(Integer integer1) {
                        if (integer1 == 0) {
                            calendarPermissionLauncher.launch(new String[]{
                                    Manifest.permission.WRITE_CALENDAR,
                                    Manifest.permission.READ_CALENDAR
                            });
                        } else {
                            ToastUtil.showToast("已成功添加至日历");
                            showNextPopup();
                        }
                        return null;
                    }

                }));
                dialog.ʗ();
            }
        }
        return null;
    }

    /**
     * Clears both markers before continuing, so the interstitial step runs with no sign-in popup
     * counted as showing.
     */
    private Unit onNewerSignInClosed() {
        isNewerSignInShowing = false;
        HomeActivity.dialogShowing = 0;
        LogUtil.d("NewUserToAds ", "---签到弹窗关闭，显示插屏---");
        showNextPopup();
        return null;
    }

    // ========== 微信绑定 ==========

    @Override
    public void onBindWxFailed(String errorMsg) {
        // Only shows a warning toast; the popup chain does not continue from here.
        if (isActivityGone()) return;
        ToastUtil.showWarnToast("绑定失败，请稍后再试！");
    }

    @Override
    public void onWechatBound(WechatBean data) {
        if (isActivityGone()) return;
        if (activity != null) {
            Intent intent = new Intent(activity, AtmWithDrawActivity.class);
            intent.putExtra("from_guide", true);
            startActivityForResult(intent, 10033);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindWXEvent(BindWXEvent event) {
        // Only codes for the home main position are handed to the helper, matching the position
        // bindWx was started with.
        if (isFragmentGone() || wechatBindHelper == null) return;
        if (event != null && !TextUtils.isEmpty(event.getCode()) && TextUtils.equals(event.getPosition(), "" + MessageEvent.POSITION_HOME_MAIN)) {
            wechatBindHelper.handleCode(event.getCode());
        }
    }

    @Override
    public void onShowRedPackAnswer() {
        showRedPackAnswerDialog();
    }

    /**
     * The listener is replaced on every call. Opening plays a reward video at the red pack answer
     * position, and closing does nothing.
     */
    private void showRedPackAnswerDialog() {
        if (!AdReadyChecker.canShowRedPackAnswer()) return;
        if (redPackAnswerDialog == null) {
            redPackAnswerDialog = RedPackAnswerDialogFragment.newInstance();
        }
        if (!redPackAnswerDialog.isShown()) {
            redPackAnswerDialog.show(getChildFragmentManager(), logTag);
        }
        redPackAnswerDialog.setListener(new RedPackAnswerDialogFragment.Listener() {
            @Override
            public void onOpen() {
                showRewardVideoAd(MessageEvent.POSITION_RED_PACK_ANSWER);
            }

            @Override
            public void onClose() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpEvent(HelpEvent event) {
        // Skipped while state is saved or the activity is gone; only type 2 shows the help dialog.
        if (isUnavailable()) return;
        if (event.getType() == 2) {
            showHelpDialog();
        }
    }

    @Override
    public void onError(String msg) {
        LogUtil.e(logTag, "errMsg = " + msg);
    }

    /**
     * When msg equals the charging marker string, the charge state is updated. A no-reward result
     * may toast and then returns, while a reward refreshes and falls through to the gold dialog.
     * Any other msg goes straight to the dialog.
     */
    @Override
    public void onGoldReward(GoldBean data, String msg) {
        if (isActivityGone()) return;
        if ("100893235".equals(msg)) {
            boolean isCharging = BatteryUtil.isCharging(activity);
            // Computed before chargeState is overwritten, so it compares against the previous
            // state. Example: tipCount 0, charging, previous state "2" and visible toasts when
            // there is no reward; a tipCount of -1 never toasts.
            boolean showToast = HomePresenter.tipCount <= 0
                    && HomePresenter.tipCount != -1
                    && isCharging
                    && !"1".equals(homePresenter.chargeState)
                    && isVisibleToUser;
            if (isCharging) {
                homePresenter.chargeState = "1";
            } else {
                homePresenter.chargeState = "2";
            }
            if (!data.isReward()) {
                if (showToast && !isUnavailable()) {
                    View v = ToastUtil.getToastView();
                    // Skips the limit toast while another toast view is still on screen.
                    if (v == null || !v.isShown()) {
                        ToastUtil.showLongToast("今日充电赚钱已达上限,请明日继续");
                    }
                }
                homePresenter.clearRewardState();
                return;
            } else {
                homePresenter.refresh();
            }
        }
        homePresenter.clearRewardState();
        showGoldDialogWithAmount(data.getGold());
        // Any ad key the presenter stored is dropped once a reward is handled.
        pendingAdId = "";
        LogUtil.e(logTag, "msg = " + msg + " gold = " + data.getGold());
    }

    @Override
    public void showMotionGoldDialog(String gold, boolean isSign) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || isDetached() || !AdReadyChecker.canShowMotionDialog()) return;
        ShowGoldDialogFragment dialog = ShowGoldDialogFragment.newInstance();
        dialog.setRewardArgs(gold, isSign ? RefreshHomeEvent.POSITION_HOME_SIGN : RefreshHomeEvent.POSITION_HOME_OTHER, false, "运动界面弹窗");
        enqueueDialog(dialog);
    }

    @Override
    public void openInnerSplash() {
        Intent intent = new Intent(
                activity,
                com.garrilix.walk.home.activity.InnerSplashActivity.class
        );
        intent.putExtra(
                com.garrilix.walk.home.activity.InnerSplashActivity.EXTRA_POSITION,
                5
        );
        startActivity(intent);
    }

    @Override
    public void onGoldDialogRequest(int amount) {
        showGoldDialogWithAmount(amount);
    }

    // ============================================================
    // 空实现回调
    // ============================================================

    private void onNoOp() {
    }

    @Override
    public void onFlowExchange(FlowExchangeBean data) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isAdded()) {
        }
    }
}
