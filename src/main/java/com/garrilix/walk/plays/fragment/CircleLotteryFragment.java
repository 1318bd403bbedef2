/*
 * Hosts the big-wheel lottery screen. The view built by a LotteryCallback presenter is added to
 * the layout, and the presenter reports back through the LotteryResultHandler and DayAtmView
 * callbacks implemented here. A lottery result opens a CircleLotteryDialogFragment, or is held in
 * fields and shown again in onResume if it arrived after the instance state was saved. Gold
 * dialogs raised by EventBus events and gold replies pass through a first-in, first-out queue so
 * that only one is on screen at a time, and each close shows the next. The stopped and stateSaved
 * flags hold back result and queued dialogs, and closing dialogs is reported to the presenter
 * through onDialogClosed.
 */
package com.garrilix.walk.plays.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.FullScreenVideoPresenter;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.common.bean.walk.JLLoadEvent;
import com.garrilix.common.bean.walk.RedPackRewardEvent;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.BaseDialogFragment;
import com.garrilix.walk.dialog.CircleLotteryDialogFragment;
import com.garrilix.walk.dialog.GoldDialogFragment;
import com.garrilix.walk.dialog.RandomRedPackDialogFragment;
import com.garrilix.walk.dialog.ShowGameGoldDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;

import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import unnamed.DateUtil;
import unnamed.DayAtmView;
import unnamed.LotteryCallback;
import unnamed.LotteryResultHandler;
import unnamed.LogUtil;
import unnamed.TaskScheduler;
import unnamed.DialogCloseListener;
import unnamed.AppConfig;
import unnamed.EventReporter;
import unnamed.UserManager;
import unnamed.AdReadyChecker;
import unnamed.Task;

/*
 * CircleLotteryFragment
 * 大转盘，展示大转盘的结果
 *
 * */
public class CircleLotteryFragment extends BaseFragment implements LotteryResultHandler, DayAtmView {

    /**
     * Presenter that owns the lottery view; it gets this fragment's lifecycle calls and is told
     * through onDialogClosed when the red-pack, result or red-pack gold dialog closes.
     */
    private LotteryCallback lotteryPresenter;
    private View fragmentView;
    private CircleLotteryResultData resultData;
    private Activity activity;
    private LinearLayout rootLayout;

    /**
     * Set in onStop and cleared in onResume; isActivityGone treats a stopped fragment as unable to
     * show a result or handle an ad failure.
     */
    private boolean stopped;
    /**
     * True from onSaveInstanceState until the next onViewStateRestored or onResume; while it is
     * set, results are deferred and queued dialogs are not shown.
     */
    private boolean stateSaved;
    /**
     * Marks a result that arrived while stateSaved was true; onResume shows it once and then
     * clears the flag.
     */
    private boolean pendingResult;
    /**
     * Read from the arguments and false when absent; it picks the event code that the ad and gold
     * handlers match, and it is passed to the presenter and the result dialog.
     */
    private boolean fromHome;
    /**
     * Art value of the latest result; 1 sends it to showEmptyResult instead of the result dialog.
     */
    private int artType;

    /**
     * Both dialogs are created once and reused, and are shown again only when not already shown.
     */
    private RandomRedPackDialogFragment randomRedPackDialog;
    private CircleLotteryDialogFragment circleLotteryDialog;

    /**
     * Used both as the log tag and as the fragment tag for every dialog added to the child
     * fragment manager.
     */
    private String tag = "CircleLotteryFragment";
    /**
     * Type of the last matching gold MessageEvent; onDialogDismissed checks it for "appInstall".
     */
    private String eventType;
    private EventReporter adController;
    /**
     * Id used to claim gold on the next matching "ad" event; it is set through setPendingAdId and
     * cleared once gold is received.
     */
    private String pendingAdId;

    /**
     * Dialogs waiting in first-in, first-out order; currentDialog is the one on screen, or null
     * when the next may be shown.
     */
    private Queue<BaseDialogFragment> dialogQueue = new LinkedList<>();
    private BaseDialogFragment currentDialog = null;
    /**
     * Set when a red-pack reward queues a gold dialog; the next queued-dialog close clears it and
     * notifies the presenter.
     */
    private boolean redPackPending;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the handlers below can run before
        // onCreateView sets activity; they rely on activity checks.
        EventBus.getDefault().register(this);
        pageName = "大转盘界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        activity = getActivity();
        fragmentView = inflater.inflate(R.layout.circle_lottery_fragment, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Must be read before the presenter is built, because the presenter's constructor
            // takes fromHome.
            fromHome = arguments.getBoolean("fromHome", false);
        }
        initImmersionBar();

        rootLayout = fragmentView.findViewById(R.id.layout_root);

        // Takes this fragment; it sends the gold request in onGoldEventEvent and is destroyed in
        // onDestroy.
        adController = new EventReporter(this);
        lotteryPresenter = new LotteryCallback(activity, fromHome, this);

        lotteryPresenter.onCreate(savedInstanceState);

        View lotteryView = lotteryPresenter.getView();

        // The presenter may return no view, and then the root layout stays empty.
        if (lotteryView != null) {
            rootLayout.addView(lotteryView);
        }

        showCpggAd();

        FullScreenVideoPresenter.getInstance(activity);

        return fragmentView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        stateSaved = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so that a replayed result below passes isActivityGone inside
        // showLotteryDialog.
        stopped = false;

        if (lotteryPresenter != null) {
            lotteryPresenter.onResume();
        }

        stateSaved = false;
        // Example: a result with art 2 that arrives after onSaveInstanceState is stored, then
        // shown here with the stored resultData, and the flag is reset so it shows only once.
        if (pendingResult) {
            if (artType == 1) {
                showEmptyResult();
            } else {
                showLotteryDialog(resultData);
            }
            pendingResult = false;
        }

        // Null adds nothing and only shows the queue head, which picks up dialogs held back while
        // state was saved.
        enqueueDialog(null);
    }

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (lotteryPresenter != null) {
            lotteryPresenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (lotteryPresenter != null) {
            lotteryPresenter.onDestroy();
        }

        if (adController != null) {
            adController.destroy();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVisible() {
        if (lotteryPresenter != null) {
            lotteryPresenter.onVisible();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redPackEvent(RedPackRewardEvent event) {
        if (event == null) { return; }

        // Only the EVENT_CODE_1001 position is handled, which is the same position showVideoAd
        // sets before it plays the reward video.
        if (event.getPosition() == MessageEvent.EVENT_CODE_1001) {
            if (randomRedPackDialog != null) {
                // Allowing state loss lets the dismiss go through even after onSaveInstanceState.
                randomRedPackDialog.dismissAllowingStateLoss();
            }

            // Set before queueing so that the gold dialog's close hands control back to the
            // presenter; if the checks keep the dialog out of the queue, the flag waits for the
            // next queued close.
            redPackPending = true;
            showGoldDialog(event.getType(),"","");
        }
    }

    @Override
    public void setPendingAdId(String adId) {
        this.pendingAdId = adId;
    }

    @Override
    public void showRandomRedPackDialog() {
        // If any of these checks fails, nothing is shown and no listener is set.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded() && !isDetached() && AdReadyChecker.canShowRandomRedPack()) {

            if (randomRedPackDialog == null) {
                randomRedPackDialog = RandomRedPackDialogFragment.newInstance();
                randomRedPackDialog.show(getChildFragmentManager(), tag);

            } else if (!randomRedPackDialog.isShown()) {
                randomRedPackDialog.show(getChildFragmentManager(), tag);
            }

            // The listener is set again on every call that passes the checks, including when the
            // dialog was already showing.
            randomRedPackDialog.setListener(new RandomRedPackDialogFragment.Listener() {
                @Override
                public void onOpen() {

                    showVideoAd();
                }

                @Override
                public void onClose() {
                    if (lotteryPresenter != null) {
                        lotteryPresenter.onDialogClosed();
                    }
                }
            });
        }
    }

    /**
     * 播放激励视频
     */
    private void showVideoAd() {
        LogUtil.e(tag, "--showVideoAd--调用激励视频");

        AdPresenter adPresenter = AdPresenter.getInstance(activity);
        // EVENT_CODE_1001 matches what redPackEvent compares against, and what onAdLoadEvent and
        // onGoldEventEvent compare against when fromHome is false; the listener is cleared instead
        // of set.
        adPresenter.setPosition(MessageEvent.EVENT_CODE_1001, "", "");
        adPresenter.setListener(null);

        adPresenter.showRewardVideo(19000, activity);
    }

    @Override
    public void onError(String msg) {
        LogUtil.e("CircleLotteryFragment", "errMsg = " + msg);
    }

    @Override
    public void onGoldReceived(GoldBean goldBean, String msg) {
        if (goldBean == null) { return; }

        int gold = goldBean.getGold();
        showShowGoldDialog(gold + "");
        // Clearing the id stops a later matching "ad" event from requesting gold again with the
        // same id.
        pendingAdId = "";
        LogUtil.e("CircleLotteryFragment", "msg = " + msg + " gold = " + gold);
    }

    @Override
    public void onLotteryResult(CircleLotteryResultData resultData) {
        if (resultData == null) { return; }

        // Once state is saved the result is only stored, and onResume shows it; in both branches
        // resultData and artType hold the latest result.
        if (stateSaved) {
            this.resultData = resultData;
            artType = resultData.getArt();
            pendingResult = true;
        } else {
            this.resultData = resultData;
            artType = resultData.getArt();

            if (artType == 1) {
                showEmptyResult();
            } else {
                // 显示结果
                showLotteryDialog(resultData);
            }
        }
    }


    private void showEmptyResult() {

    }

    /**
     * 显示结果
     */
    private void showLotteryDialog(CircleLotteryResultData resultData) {
        // A result skipped here is not shown later, because pendingResult stays unset.
        if(isActivityGone()) { return; }

        if (AdReadyChecker.canShowLotteryDialog()) {

            // A later result reaches the reused dialog only when it is not already shown;
            // otherwise that result is not passed on.
            if (circleLotteryDialog == null) {
                circleLotteryDialog = CircleLotteryDialogFragment.newInstance();
                circleLotteryDialog.showDialog(getChildFragmentManager(), tag, resultData, fromHome);

            } else if (!circleLotteryDialog.isShown()) {
                circleLotteryDialog.showDialog(getChildFragmentManager(), tag, resultData, fromHome);
            }

            circleLotteryDialog.setCloseListener(new DialogCloseListener() {
                @Override
                public void onClose() {
                    if (lotteryPresenter != null) {
                        lotteryPresenter.onDialogClosed();
                    }

                    LogUtil.e("CircleLotteryView", "Dialog dismiss ");
                }
            });
        }
    }

    private boolean isActivityGone() {
        // True when the fragment is stopped, has no activity yet, its activity is finishing or
        // destroyed, or it is not added.
        return stopped || activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }


    @Override
    public void refreshLottery() {
        if (lotteryPresenter != null) {
            lotteryPresenter.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(JLLoadEvent loadEvent) {
        if (isActivityGone()) { return; }

        if (loadEvent != null) {
            // A home entry listens on EVENT_CODE_1047 and any other entry on EVENT_CODE_1001; only
            // a failed load for that position is handled.
            int position = fromHome ? MessageEvent.EVENT_CODE_1047 : MessageEvent.EVENT_CODE_1001;
            if (loadEvent.isFail() && loadEvent.getPosition() == position) {
                // The 100 ms post runs showEmptyResult after the current event dispatch has
                // returned.
                TaskScheduler.postDelayed(new Task() {
                    @Override
                    public void run() {
                        showEmptyResult();
                    }
                }, 100L);

                LogUtil.i("CircleLotteryFragment", "AdLoadEvent");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            int position = fromHome ? MessageEvent.EVENT_CODE_1047 : MessageEvent.EVENT_CODE_1001;
            // Only flagged events whose code matches this entry's position are handled; the log
            // below still runs for every non-null event.
            if (messageEvent.isFlag() && messageEvent.getCode() == position) {
                eventType = messageEvent.getType();
                messageEvent.getTitle();
                // An "ad" event with a pending id asks adController for gold for the current user;
                // any other type queues a gold dialog carrying the event's type, title and
                // message.
                if ("ad".equals(messageEvent.getType())
                        && pendingAdId != null && !TextUtils.isEmpty(pendingAdId)) {

                    // Skipped before onCreateView, while activity is still null.
                    if (adController != null && activity != null) {
                        String userId = UserManager.getInstance().getUserId();
                        adController.requestGold(userId, pendingAdId);
                    }

                } else {

                    // The delayed task captures messageEvent and reads its fields when it runs.
                    TaskScheduler.postDelayed(new Task() {
                        @Override
                        public void run() {
                            showGoldDialog(messageEvent.getType(), messageEvent.getTitle(), messageEvent.getMessage());
                        }
                    }, 100L);

                }
            }
            LogUtil.i("CircleLotteryFragment", "onGoldEventEvent Position = " + messageEvent.getCode() +
                    " from home = " + fromHome);
        }
    }

    /**
     * 金币弹窗，加入弹窗队列
     */
    private void showGoldDialog(String type, String title, String message) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
            if (AdReadyChecker.canShowGoldDialog()) {
                GoldDialogFragment goldDialog = GoldDialogFragment.newInstance();
                // Gold dialogs from this screen carry EVENT_CODE_1001 whatever the value of
                // fromHome.
                goldDialog.setParams(type, title, MessageEvent.EVENT_CODE_1001, "", message, 0, "大转盘弹窗");
                // Queued instead of shown directly, so it waits behind any dialog already on
                // screen.
                enqueueDialog(goldDialog);
            }
        }
    }

    /**
     * 获取金币 弹窗
     */
    private void showShowGoldDialog(String gold) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded() && !isDetached()) {
            if (AdReadyChecker.canShowShowGoldDialog()) {
                ShowGoldDialogFragment showGoldDialog = ShowGoldDialogFragment.newInstance();
                showGoldDialog.setRewardArgs("" + gold, RefreshHomeEvent.POSITION_HOME_OTHER, false, "大转盘弹窗");
                enqueueDialog(showGoldDialog);
            }
        }
    }

    /**
     * Adds the dialog if one is given, then shows the queue head only when nothing is on screen
     * and state is not saved. Example: two gold events while a dialog is open leave a queue of
     * size 2, and each close shows the next one.
     */
    private void enqueueDialog(BaseDialogFragment baseDialogFragment) {
        if (baseDialogFragment != null) {
            dialogQueue.offer(baseDialogFragment);
            LogUtil.d(tag, "加入队列" + " size = " + dialogQueue.size());
        }

        if (currentDialog == null && !stateSaved) {
            currentDialog = dialogQueue.poll();
            LogUtil.d(tag,"读取队列" + " size = " + dialogQueue.size());
            if (currentDialog != null) {
                // Each close runs onDialogDismissed, which frees the slot and shows the next
                // dialog.
                currentDialog.setCloseListener(() -> onDialogDismissed());
                // Only these three types are shown; this class queues only GoldDialogFragment and
                // ShowGoldDialogFragment.
                if (currentDialog instanceof GoldDialogFragment) {
                    LogUtil.d(tag, "显示GoldDialogFragment弹窗");
                    ((GoldDialogFragment) currentDialog).show(getChildFragmentManager(), tag);

                } else if (currentDialog instanceof ShowGoldDialogFragment) {
                    LogUtil.d(tag, "显示ShowGoldDialogFragment弹窗");
                    ((ShowGoldDialogFragment) currentDialog).show(getChildFragmentManager(), tag);

                } else if (currentDialog instanceof ShowGameGoldDialogFragment) {
                    LogUtil.d(tag, "显示ShowGameGoldDialogFragment弹窗");
                    ((ShowGameGoldDialogFragment) currentDialog).show(getChildFragmentManager(), tag);
                }
            }
        }
    }

    // 关闭弹窗监听
    private void onDialogDismissed() {
        // eventType is not reset here, so each queued close calls onAppInstalled for as long as
        // the last matching type is "appInstall".
        if ("appInstall".equals(eventType)) {
            if (lotteryPresenter != null) {
                lotteryPresenter.onAppInstalled();
            }
        }

        if (redPackPending) {
            if (lotteryPresenter != null) {
                redPackPending = false;
                lotteryPresenter.onDialogClosed();
            }
        }

        // Freed before enqueueDialog(null) so that the next queued dialog can take the slot.
        currentDialog = null;
        enqueueDialog(null);

        LogUtil.d(tag, "关闭弹窗监听");
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Sets white status and navigation bars, no full screen, and content that fits inside the
        // system windows.
        immersionBar.keyboardEnable(false);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    private void showCpggAd() {
        // Shows the scene 1002 interaction ad only when config is loaded, its switch is on, and
        // DateUtil.isLimited(40) returns false.
        if (AppConfig.appConfigBean != null) {
            if (AppConfig.appConfigBean.isCpgg_switch()) {
                if (!DateUtil.isLimited(40)) {
                    InteractionAdPresenter.getInstance(activity).showForScene(activity, 1002);
                }
            }
        }
    }

}
