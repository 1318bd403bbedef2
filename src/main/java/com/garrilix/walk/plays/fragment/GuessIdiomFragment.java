/*
 * Hosts the idiom-guessing page, which GuessIdiomCallback builds inside a frame layout, and
 * arranges the reward dialogs that page triggers. The callback hands each loaded question to
 * onQuestionLoaded. That method shows the answer dialog at once, or defers it to onResume if state
 * is already saved; closing the dialog pushes answerFlag back to the callback. EventBus messages
 * with code EVENT_CODE_1046 either report a pending ad request through EventReporter or queue a
 * reward dialog after 200 ms, and gold results arrive in onGoldReceived. Queued dialogs share one
 * FIFO so they appear one at a time, and stateSaved holds them back between onSaveInstanceState
 * and onResume.
 */
package com.garrilix.walk.plays.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.GIAnswerBean;
import com.garrilix.common.bean.walk.GIQuestionBean;
import com.garrilix.common.bean.walk.JLLoadEvent;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.BaseDialogFragment;
import com.garrilix.walk.dialog.GIGoldDialogFragment;
import com.garrilix.walk.dialog.GoldDialogFragment;
import com.garrilix.walk.dialog.ShowGameGoldDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;

import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdReadyChecker;
import unnamed.AppConfig;
import unnamed.DateUtil;
import unnamed.DayAtmView;
import unnamed.DialogCloseListener;
import unnamed.EventReporter;
import unnamed.GuessIdiomCallback;
import unnamed.GuessIdiomView;
import unnamed.LogUtil;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.UserManager;

public class GuessIdiomFragment extends BaseFragment implements GuessIdiomView, DayAtmView {

    /**
     * Used both as the log tag and as the fragment tag for every dialog this class shows.
     */
    private String TAG = "GuessIdiomFragment";
    private FragmentActivity activity;
    private boolean fromHome;
    private EventReporter presenter;

    private GuessIdiomCallback pageController;

    /**
     * Set in onStop and cleared in onResume; isUnavailable reads it, so the answer dialog is never
     * opened while the fragment is stopped.
     */
    private boolean stopped;
    /**
     * Request id from setPendingAd; an "ad" event reports it only while non-empty, and
     * onGoldReceived resets it to empty so the same id is not reported twice.
     */
    private String pendingAd;
    /**
     * Type of the latest EVENT_CODE_1046 message, read later by onDialogDismissed to decide
     * whether to notify the callback.
     */
    private String eventType;
    /**
     * True from onSaveInstanceState until onViewStateRestored or onResume; while true no queued
     * dialog is committed.
     */
    private boolean stateSaved;
    /**
     * Marks a question whose dialog was deferred because state was saved; onResume replays it
     * once.
     */
    private boolean pendingShow;

    /**
     * FIFO of dialogs waiting to show; currentDialog is the one on screen and stays null when none
     * is showing.
     */
    private Queue<BaseDialogFragment> dialogQueue = new LinkedList<>();
    private BaseDialogFragment currentDialog = null;
    /**
     * One answer dialog instance is reused for every question.
     */
    private GIGoldDialogFragment goldDialog;
    private GIQuestionBean question;
    private GIAnswerBean answer;
    /**
     * Flag from the latest onQuestionLoaded, handed back to the callback when the answer dialog
     * closes.
     */
    private boolean answerFlag;

    /**
     * After onSaveInstanceState a dialog cannot be committed, so only pendingShow is set and
     * onResume shows it later. The passed question and answer are stored first, so the replay
     * uses them.
     */
    private void applyQuestion(GIQuestionBean question, GIAnswerBean answer) {
        this.question = question;
        this.answer = answer;
        art = answer.getArt();
        if (stateSaved) {
            pendingShow = true;
            return;
        }
        showAnswerGoldDialog();
    }

    /**
     * Copied from each answer; when it is 1, the deferred replay in onResume calls onAdRetry
     * instead of reopening the answer dialog.
     */
    private int art;

    private void onAdRetry() {

    }

    /**
     * Unlike isUnavailable, this check ignores the stopped flag. The dialog goes through the
     * queue, so it waits behind any dialog already showing.
     */
    private void showSuccessGoldDialog(String gold) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || isDetached()) {
            return;
        }
        if (!AdReadyChecker.isGoldDialogReady()) {
            return;
        }
        ShowGoldDialogFragment dialog = ShowGoldDialogFragment.newInstance();
        dialog.setRewardArgs("" + gold, RefreshHomeEvent.POSITION_HOME_OTHER, false, "猜成语弹窗");
        enqueueDialog(dialog);
    }

    /**
     * Returns without showing anything if the dialog is not ready; pendingShow is left untouched,
     * so the question is not retried. An instance already on screen is not shown twice, but its
     * close listener is replaced on every call so each close runs refreshAnswer.
     */
    private void showAnswerGoldDialog() {
        if (isUnavailable()) {
            return;
        }
        if (AdReadyChecker.isDialogReady()) {
            if (goldDialog == null) {
                goldDialog = GIGoldDialogFragment.newInstance();
                goldDialog.show(getChildFragmentManager(), TAG, question, answer);
            } else if (!goldDialog.isShown()){
                goldDialog.show(getChildFragmentManager(), TAG, question, answer);
            }
            goldDialog.setCloseListener(new DialogCloseListener() {
                @Override
                public void onClose() {
                    refreshAnswer();
                    LogUtil.error(TAG, "Dialog dismiss ");
                }
            });
        }
    }

    /**
     * Runs on every onVisible and shows the interstitial only when config is loaded, its switch is
     * on, DateUtil does not block it, and the ad is ready.
     */
    private void tryLoadCpggAd() {
        AppConfigBean config = AppConfig.config;
        if (config == null) return;
        if (!config.isCpgg_switch()) return;
        if (DateUtil.isBlocked(44)) return;
        if (AdReadyChecker.isCpggReady()) {
            InteractionAdPresenter.getInstance(activity).showForScene(activity, 1008);
        }
    }

    /**
     * currentDialog must be cleared before enqueueDialog(null), or the queue treats a dialog as
     * still showing and never advances.
     */
    private void onDialogDismissed() {
        if ("appInstall".equals(eventType)) {
            if (pageController != null) {
                pageController.onAppInstallDismissed();
            }
        }
        currentDialog = null;
        enqueueDialog(null);
        LogUtil.debug(TAG, "关闭弹窗监听");
    }

    /**
     * The flag is stored in the arguments so it survives recreation; onCreateView reads it back
     * with false as the default.
     */
    public static GuessIdiomFragment newInstance(boolean fromHome) {
        Bundle args = new Bundle();
        args.putBoolean("fromHome", fromHome);
        GuessIdiomFragment fragment = new GuessIdiomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Dialogs are shown one at a time; the next one is taken from the queue when the current one closes.
    private void enqueueDialog(BaseDialogFragment dialog) {
        if (dialog != null) {
            dialogQueue.offer(dialog);
            LogUtil.debug(TAG,"加入队列 size = " + dialogQueue.size());
        }
        // A null argument only tries to advance the queue. While stateSaved is true, dialogs stay
        // queued until onResume calls this again.
        if (currentDialog == null && !stateSaved) {
            currentDialog = dialogQueue.poll();
            LogUtil.debug(TAG,"读取队列 size = " + dialogQueue.size());
            if (currentDialog != null) {
                // The close listener is attached before show so that every dismissal advances the
                // queue.
                currentDialog.setCloseListener(() -> onDialogDismissed());
                // Only these three types get shown; any other type left in currentDialog would
                // hold the queue, because only a close clears it.
                if (currentDialog instanceof GoldDialogFragment) {
                    LogUtil.debug(TAG,"显示GoldDialogFragment弹窗");
                    ((GoldDialogFragment) currentDialog).show(getChildFragmentManager(),TAG);
                }
                else if (currentDialog instanceof ShowGoldDialogFragment) {
                    LogUtil.debug(TAG,"显示ShowGoldDialogFragment弹窗");
                    ((ShowGoldDialogFragment) currentDialog).show(getChildFragmentManager(),TAG);
                }
                else if (currentDialog instanceof ShowGameGoldDialogFragment) {
                    LogUtil.debug(TAG,"显示ShowGameGoldDialogFragment弹窗");
                    ((ShowGameGoldDialogFragment) currentDialog).show(getChildFragmentManager(),TAG);
                }
            }
        }
    }

    /**
     * True when the fragment is stopped, the activity is missing, finishing or destroyed, or the
     * fragment is not attached.
     */
    private boolean isUnavailable() {
        if (stopped || activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || isDetached()) {
            return true;
        }
        return false;
    }

    private void showRewardDialog(String type, String title, String gold) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || isDetached()) {
            return;
        }
        if (!AdReadyChecker.isRewardDialogReady()) {
            return;
        }
        GoldDialogFragment dialog = GoldDialogFragment.newInstance();
        dialog.setParams(type, title, MessageEvent.EVENT_CODE_1001, "", gold, 0, "猜成语弹窗");
        enqueueDialog(dialog);
    }

    /**
     * Only failed loads at EVENT_CODE_1046 react, by scheduling onAdRetry 150 ms later on
     * TaskScheduler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(JLLoadEvent event) {
        if (isUnavailable()) return;
        if (event != null && event.isFail()) {
            if (event.getPosition() == MessageEvent.EVENT_CODE_1046) {
                TaskScheduler.postDelayed(new Task() {
                    @Override
                    public void run() {
                        onAdRetry();
                    }
                }, 150L);
                LogUtil.info("CircleLotteryFragment", "AdLoadEvent");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(MessageEvent event) {
        // Only flagged events with code EVENT_CODE_1046 are handled; eventType is stored before
        // branching so a later dismissal sees it. Example: type "ad" with pendingAd "r1" reports
        // r1 for the current user; type "appInstall" queues a reward dialog, and closing it calls
        // onAppInstallDismissed.
        if (event != null && event.isFlag()) {
            if (event.getCode() == MessageEvent.EVENT_CODE_1046) {
                eventType = event.getType();
                event.getTitle();
                if ("ad".equals(event.getType()) && pendingAd != null && !TextUtils.isEmpty(pendingAd)) {
                    if (presenter != null && activity != null) {
                        String userId = UserManager.getInstance().getUserId();
                        presenter.reportAd(userId, pendingAd);
                    }
                } else {
                    // The task holds on to the event and builds the dialog 200 ms later from the
                    // event's type, title and message as gold.
                    TaskScheduler.postDelayed(new Task() {
                        @Override
                        public void run() {
                            showRewardDialog(event.getType(), event.getTitle(), event.getMessage());
                        }
                    }, 200L);
                }
                LogUtil.info(TAG, "onGoldEventEvent Position = " + event.getCode());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive even while the view is
        // gone; isUnavailable and the activity checks guard the handlers.
        EventBus.getDefault().register(this);
        pageName = "猜成语界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured before any show path can run; every dialog and ad call depends on it being
        // non-null.
        activity = getActivity();
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.fragment_frame_layout, container, false);
        Bundle args = getArguments();
        if (args != null) {
            fromHome = args.getBoolean("fromHome", false);
        }
        setupStatusBar();
        presenter = new EventReporter(this);
        // The callback receives this fragment as its view and owns the page content; its lifecycle
        // methods are forwarded from onResume, onVisible and onDestroy.
        pageController = new GuessIdiomCallback(activity, this, fromHome);
        pageController.init(savedInstanceState);
        View pageView = pageController.getView();
        if (pageView != null) {
            layout.addView(pageView);
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (pageController != null) {
            pageController.destroy();
        }
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // stopped must be cleared before the replay below, or isUnavailable would block
        // showAnswerGoldDialog.
        stopped = false;
        if (pageController != null) pageController.onResume();
        // Cleared here as well, because onResume can follow onSaveInstanceState without
        // onViewStateRestored; enqueueDialog needs it false.
        stateSaved = false;
        if (pendingShow) {
            if (art == 1) {
                onAdRetry();
            } else {
                showAnswerGoldDialog();
            }
            // Reset after the replay, so a single deferral replays only once.
            pendingShow = false;
        }
        // Shows whatever was queued while state was saved.
        enqueueDialog(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        stateSaved = false;
    }

    @Override
    public void onVisible() {
        if (pageController != null) pageController.onShow();
        tryLoadCpggAd();
    }

    @Override
    public void onQuestionLoaded(GIQuestionBean question, GIAnswerBean answer, boolean flag) {
        // A missing question or answer is ignored entirely, and the previous answerFlag is kept.
        if (question == null || answer == null) return;
        this.answerFlag = flag;
        applyQuestion(question, answer);
    }

    @Override
    public void reloadContent() {
        if (pageController != null) pageController.reload();
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(false);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    @Override
    public void setPendingAd(String requestId) {
        pendingAd = requestId;
    }

    @Override
    public void onLoadError(String errMsg) {
        LogUtil.error("CircleLotteryFragment", "errMsg = " + errMsg);
    }

    @Override
    public void onGoldReceived(GoldBean response, String msg) {
        // A null response shows no dialog and leaves pendingAd as it was.
        if (response == null) return;
        int gold = response.getGold();
        showSuccessGoldDialog("" + gold);
        pendingAd = "";
        LogUtil.error("CircleLotteryFragment", "msg = " + msg + " gold = " + gold);
    }

    /**
     * Called from the answer dialog's close listener; it does nothing before onCreateView has
     * built the callback.
     */
    public void refreshAnswer() {
        if (pageController == null) return;
        pageController.setAnswerFlag(answerFlag);
    }

}
