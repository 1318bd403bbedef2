/*
 * Hosts the lucky red packet page, whose view is built by LuckyRedCardCallback, and shows reward
 * dialogs strictly one at a time through a queue. EventBus events (MessageEvent,
 * RedPackRewardEvent) and controller callbacks (showGameGold, showRandomRedPack, onGoldReceived)
 * put dialogs into the queue. Closing a dialog reports back to the controller through onRewardDone
 * or onAppInstall, then pulls the next one. The queue is held while isStateSaved is true and is
 * drained again in onResume. An "ad" MessageEvent with a pending ad code is sent to EventReporter,
 * whose onGoldReceived answer becomes a gold amount dialog.
 */
package com.garrilix.walk.plays.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.FullScreenVideoPresenter;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.common.bean.walk.RedPackRewardEvent;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.BaseDialogFragment;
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
import unnamed.LuckyRedCallback;
import unnamed.DayAtmView;
import unnamed.LogUtil;
import unnamed.DialogCloseListener;
import unnamed.AppConfig;
import unnamed.EventReporter;
import unnamed.UserManager;
import unnamed.AdReadyChecker;
import unnamed.LuckyRedCardCallback;

public class LuckyRedFragment extends BaseFragment implements LuckyRedCallback, DayAtmView {

    /**
     * Built in onCreateView with this fragment as its DayAtmView, so its results come back through
     * onGoldReceived and onRewardVideoError; destroyed in onDestroy.
     */
    private EventReporter goldPresenter;

    private String TAG = "LuckyRedFragment";
    private Activity activity;
    /**
     * Supplies the page view and is told when a reward dialog closes (onRewardDone) or when an
     * "appInstall" event's dialog closes (onAppInstall).
     */
    private LuckyRedCardCallback rewardController;
    private RandomRedPackDialogFragment randomRedPackDialog;
    /**
     * Set through setPendingAdCode and reported on the next flagged "ad" event; onGoldReceived
     * resets it to "", so the isEmpty check stops the same code being reported twice.
     */
    private String pendingAdCode;
    /**
     * Holds the type of the latest lucky red MessageEvent; the close listener reads it when a
     * dialog closes, not when that dialog was queued.
     */
    private String eventType;
    /**
     * True between onSaveInstanceState and onViewStateRestored/onResume; while set, enqueueDialog
     * only queues, because DialogFragment.show commits a fragment transaction and that throws
     * IllegalStateException after state is saved.
     */
    private boolean isStateSaved;
    /**
     * Set by showGameGold and cleared only when a ShowGameGoldDialogFragment closes, which then
     * calls onRewardDone.
     */
    private boolean pendingGameGold;
    /**
     * Set by redPackEvent; the next dialog to close, of any type, calls onRewardDone and clears
     * it.
     */
    private boolean showRedPackPending;

    /**
     * Waiting dialogs in arrival order; currentDialog is non-null while one of them is on screen,
     * so at most one queued dialog shows at a time.
     */
    private Queue<BaseDialogFragment> dialogQueue = new LinkedList<>();
    private BaseDialogFragment currentDialog = null;

    /**
     * The hideBackBtn flag is read back in onCreateView and passed to LuckyRedCardCallback.
     */
    public static LuckyRedFragment newInstance(boolean hideBackBtn) {
        Bundle args = new Bundle();
        args.putBoolean("hideBackBtn", hideBackBtn);
        LuckyRedFragment fragment = new LuckyRedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isInvalid() {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    /**
     * Queues a gold dialog only when AdReadyChecker allows it; otherwise the request is dropped,
     * not deferred.
     */
    private void showGoldDialog(String type, String title, String message) {
        if (isInvalid()) return;
        boolean canShowGold = AdReadyChecker.canShowGoldDialog();
        if (canShowGold) {
            GoldDialogFragment dialog = GoldDialogFragment.newInstance();
            //传入参数
            dialog.setParams(type, title, MessageEvent.POSITION_GOLD_DIALOG, "", message, 0, "抽红包弹窗");
            enqueueDialog(dialog);
        }
    }

    /**
     * Tags the reward video with POSITION_LUCKY_RED, the same code onGoldEventEvent and
     * redPackEvent filter on; the listener is set to null, so this fragment gets no direct
     * callback from the presenter.
     */
    private void showVideoAd() {
        LogUtil.e(TAG, "--showVideoAd--调用激励视频");
        AdPresenter presenter = AdPresenter.getInstance(activity);
        presenter.setPosition(MessageEvent.POSITION_LUCKY_RED, "", "");
        presenter.setListener(null);
        presenter.showRewardVideo(19000, activity);
    }

    /**
     * Passing null adds nothing and only tries to show the next waiting dialog. Example: with A
     * showing and B, C arriving, the queue size goes to 2; closing A clears currentDialog, polls B
     * (size 1), and C waits for B's close.
     */
    private void enqueueDialog(BaseDialogFragment dialog) {
        if (dialog != null) {
            dialogQueue.offer(dialog);
            LogUtil.d(TAG, "加入队列 size = " + dialogQueue.size());
        }
        if (currentDialog == null && !isStateSaved) {
            currentDialog = dialogQueue.poll();
            LogUtil.d(TAG, "读取队列 size = " + dialogQueue.size());

            if (currentDialog != null) {
                // A fresh listener is attached to each dialog as it leaves the queue; it reads the
                // shared flags at close time.
                currentDialog.setCloseListener(new DialogCloseListener() {
                    @Override
                    public void onClose() {
                        if (pendingGameGold && currentDialog instanceof ShowGameGoldDialogFragment) {
                            pendingGameGold = false;
                            if (rewardController != null) {
                                rewardController.onRewardDone();
                            }
                        }
                        if (showRedPackPending) {
                            if (rewardController != null) {
                                showRedPackPending = false;
                                rewardController.onRewardDone();
                            }
                        }
                        if ("appInstall".equals(eventType)) {
                            if (rewardController != null) {
                                rewardController.onAppInstall();
                            }
                        }
                        // currentDialog must be cleared before the recursive call, or the null
                        // check in enqueueDialog would block the next dialog.
                        currentDialog = null;
                        enqueueDialog(null);
                        LogUtil.d(TAG, "关闭弹窗监听");
                    }
                });
                // The three known dialog types are each shown on the child fragment manager under
                // TAG.
                if (currentDialog instanceof  GoldDialogFragment) {
                    LogUtil.d(TAG, "显示GoldDialogFragment弹窗");
                    ((GoldDialogFragment) currentDialog).show(getChildFragmentManager(), TAG);
                } else if (currentDialog instanceof ShowGoldDialogFragment) {
                    LogUtil.d(TAG, "显示ShowGoldDialogFragment弹窗");
                    ((ShowGoldDialogFragment) currentDialog).show(getChildFragmentManager(), TAG);
                } else if (currentDialog instanceof ShowGameGoldDialogFragment) {
                    LogUtil.d(TAG, "显示ShowGameGoldDialogFragment弹窗");
                    ((ShowGameGoldDialogFragment) currentDialog).show(getChildFragmentManager(), TAG);
                }

            }
        }
    }
    /**
     * Shows the interaction ad for scene 1011 only when the remote config switch is on and
     * DateUtil.isLimitReached(42) is false; a null config skips it.
     */
    private void showCpggAd(){
        if (AppConfig.config!=null&&AppConfig.config.isCpgg_switch()){
            boolean limitReached = DateUtil.isLimitReached(42);
            if (limitReached){
                return;
            }
            InteractionAdPresenter presenter = InteractionAdPresenter.getInstance(activity);
            presenter.showForScene(activity, 1011);
        }
    }
    /**
     * Queued like the other dialogs; the amount arrives as text, so onGoldReceived turns the int
     * into a string.
     */
    private void showGoldAmountDialog(String msg) {
        if (isInvalid()) return;

        boolean canShowGoldAmount = AdReadyChecker.canShowGoldAmountDialog();

        if (canShowGoldAmount) {
            ShowGoldDialogFragment dialog =  ShowGoldDialogFragment.newInstance();
            dialog.setRewardArgs("" + msg,  RefreshHomeEvent.POSITION_HOME_OTHER, false, "抽红包弹窗");
            enqueueDialog(dialog);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event) {
        if (event != null) {
            event.getValue();
            int position = MessageEvent.POSITION_LUCKY_RED;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title field comes from BaseFragment.
        title = "幸运抽红包";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        activity = getActivity();
        Bundle args = getArguments();
        boolean hideBackBtn = args != null && args.getBoolean("hideBackBtn", false);

        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.fragment_frame_layout, container, false);

        this.initImmersionBar();
        goldPresenter = new EventReporter(this);
        /** 启动 */
        rewardController = new LuckyRedCardCallback(activity, this, hideBackBtn);
        // The controller gets savedInstanceState so it can restore its own state; its view, if
        // any, fills the frame layout.
        rewardController.init(savedInstanceState);
        View view = rewardController.getView();
        if (view != null) {
            layout.addView(view);
        }

        showCpggAd();
        FullScreenVideoPresenter.getInstance(activity);
        return layout;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (rewardController != null)
            rewardController.release();
        if (goldPresenter != null)
            goldPresenter.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(MessageEvent event) {
        // Unflagged events are ignored entirely, whatever their code.
        if (event == null || !event.isFlag()) return;

        if (event.getCode() == MessageEvent.POSITION_LUCKY_RED) {
            eventType = event.getType();
            // An "ad" event with a pending code starts the server report (result in
            // onGoldReceived); any other type, or "ad" with no code, shows the gold dialog
            // straight away.
            if ("ad".equals(eventType) && pendingAdCode != null && !TextUtils.isEmpty(pendingAdCode)) {
                if (goldPresenter != null && activity != null) {
                    String userId = UserManager.getInstance().getUserId();
                    goldPresenter.report(userId,pendingAdCode);
                }
            } else {
                showGoldDialog(eventType, event.getTitle(), event.getMessage());
            }
            LogUtil.i(TAG, "onGoldEventEvent Position = " + event.getCode());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardController != null)
            rewardController.onResume();
        // Clearing the flag and then calling enqueueDialog(null) shows any dialog queued while
        // state was saved.
        isStateSaved = false;
        enqueueDialog(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        isStateSaved = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        isStateSaved = false;
    }

    @Override
    public void onVisible() {
        if (rewardController != null)
            rewardController.onVisible();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redPackEvent(RedPackRewardEvent event) {
        if (event==null){
            return;
        }
        // The random red pack dialog is dismissed with state loss allowed, since the event may
        // arrive after state is saved; the pending flag makes the next dialog close report
        // onRewardDone.
        if (event.getPosition() == MessageEvent.POSITION_LUCKY_RED) {
            if (randomRedPackDialog != null)
                randomRedPackDialog.dismissAllowingStateLoss();
            showRedPackPending = true;
            showGoldDialog(event.getType(), "", "");
        }
    }
    @Override
    public void showGameGold(LuckyRedGoBean goBean) {
        // Builds the dialog from the bean's gold and did; pendingGameGold is set just before
        // queuing so its close reports onRewardDone.
        if (goBean == null || isInvalid()) return;

        boolean canShow = AdReadyChecker.canShowRewardDialog();

        if (canShow) {
            ShowGameGoldDialogFragment dialog =  ShowGameGoldDialogFragment.newInstance();
            dialog.setRewardArgs(goBean.getGold(),goBean.getDid(), RefreshHomeEvent.POSITION_HOME_OTHER, "抽红包弹窗");

            pendingGameGold = true;
            enqueueDialog(dialog);
        }
    }

    @Override
    public void reloadReward() {
        if (rewardController != null)
            rewardController.refresh();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(false);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    @Override
    public void setPendingAdCode(String adCode) {
        this.pendingAdCode = adCode;
    }

    @Override
    public void showRandomRedPack() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && !isDetached() && isAdded()) {
            boolean canShowRedPack = AdReadyChecker.canShowRandomRedPack();
            if (canShowRedPack) {
                if (randomRedPackDialog == null) {
                    randomRedPackDialog = RandomRedPackDialogFragment.newInstance();
                    randomRedPackDialog.show(getChildFragmentManager(), TAG);
                } else {
                    if (!randomRedPackDialog.isShown()) {
                        randomRedPackDialog.show(getChildFragmentManager(), TAG);
                    }
                }
                randomRedPackDialog.setListener(new RandomRedPackDialogFragment.Listener() {

                    @Override
                    public void onOpen() {
                        showVideoAd();
                    }

                    @Override
                    public void onClose() {
                        if (rewardController != null) {
                            rewardController.onRewardDone();
                        }
                    }
                });
            }
        }
    };

    @Override
    public void onRewardVideoError(String errMsg) {
        LogUtil.e(TAG,"errMsg = " + errMsg);
    }

    /**
     * Shows the received gold and clears pendingAdCode so later "ad" events do not report it
     * again; a null bean leaves the code in place.
     */
    @Override
    public void onGoldReceived(GoldBean goldBean, String msg) {
        if (goldBean == null) return;
        int gold = goldBean.getGold();
        showGoldAmountDialog("" + gold);
        pendingAdCode = "";
        LogUtil.e(TAG,"msg = " + msg + " gold = " + gold);
    }
}
