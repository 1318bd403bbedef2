/*
 * Runs the lucky flop screen: onCreateView registers with EventBus, builds a LuckyFlopPresenter
 * whose view goes into a FrameLayout, and requests an interstitial ad, and onDestroy undoes the
 * registration and releases the presenter and reporter. The presenter calls back through the
 * DayAtmView and AdEventCallback methods, and EventBus events carrying EVENT_CODE_1045 drive the
 * reward dialogs and refreshes. Gold and show-gold dialogs go through a first-in-first-out queue
 * and show one at a time. The queue waits while instance state is saved and resumes in onResume.
 * The lucky flop gold, rule and random red pack dialogs skip the queue and each reuses a single
 * instance.
 */
package com.garrilix.walk.plays.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.JLLoadEvent;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.common.bean.walk.RedPackRewardEvent;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.BaseDialogFragment;
import com.garrilix.walk.dialog.GoldDialogFragment;
import com.garrilix.walk.dialog.LuckyFlopGoldDialogFragment;
import com.garrilix.walk.dialog.LuckyFlopRuleDialogFragment;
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
import unnamed.LogUtil;
import unnamed.TaskScheduler;
import unnamed.LuckyFlopPresenter;
import unnamed.DialogCloseListener;
import unnamed.AppConfig;
import unnamed.EventReporter;
import unnamed.UserManager;
import unnamed.AdReadyChecker;
import unnamed.Task;
import unnamed.AdEventCallback;

/**
 * 幸运翻牌
 */
public class LuckyFlopFragment extends BaseFragment implements AdEventCallback, DayAtmView
{
    /**
     * Used as the log tag and as the fragment tag when dialogs are shown in the child fragment
     * manager.
     */
    private String TAG = "LuckyFlopFragment";
    private LuckyFlopPresenter presenter;
    private EventReporter      helper;

    private FragmentActivity           activity;
    private LuckyFlopGoldDialogFragment goldDialog;
    private LuckyFlopInfoData          infoData;

    /**
     * Set by the presenter through setAdId and reset to "" in onGoldReceived; onGoldEventEvent
     * requests an ad only while it is non-empty.
     */
    private String adId;
    /**
     * Type of the last accepted MessageEvent; onDialogClosed checks it for "appInstall".
     */
    private String eventType;

    /**
     * True from onStop until the next onResume; isActivityInvalid refuses work while it is set.
     */
    private boolean isStopped;

    /**
     * currentDialog is non-null while a queued dialog is on screen, and the queue holds the
     * dialogs waiting behind it.
     */
    private Queue<BaseDialogFragment> dialogQueue = new LinkedList<>();
    private BaseDialogFragment        currentDialog = null;
    /**
     * True after onSaveInstanceState until onViewStateRestored or onResume; showing a dialog in
     * that window would commit a fragment transaction after state is saved, which FragmentManager
     * rejects.
     */
    private boolean                   stateSaved;
    private RandomRedPackDialogFragment randomRedPackDialog;
    private LuckyFlopRuleDialogFragment ruleDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pageName = "幸运翻牌界面";
    }

    /**
     * Reacts only to failed loads for this screen's position, scheduling retryAdLoad 150 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(JLLoadEvent event) {
        if(isActivityInvalid()) return;
        if (event != null) {
            if (event.isFail() && event.getPosition() == MessageEvent.EVENT_CODE_1045) {
                TaskScheduler.postDelayed(new Task(){
                    @Override
                    public void run() {
                        retryAdLoad();
                    }
                }, 150L);
                LogUtil.i("CircleLotteryFragment", "AdLoadEvent");
            }
        }
    }

    private void retryAdLoad() {
        if(isFragmentUnavailable()) return;
    }

    /**
     * A continue event for this screen's position reloads the flop data through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event)
    {
        if (event != null && event.getPosition() == MessageEvent.EVENT_CODE_1045)
        {
            refreshFlop();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        activity = getActivity();
        FrameLayout contentView;
        contentView = (FrameLayout) inflater.inflate(R.layout.fragment_frame_layout, container, false);
        initImmersionBar();
        helper = new EventReporter(this);
        presenter = new LuckyFlopPresenter(activity, this);
        // The presenter gets the saved state, and if it provides no view the container stays
        // empty.
        presenter.init(savedInstanceState);
        View presenterView = presenter.getView();
        if (presenterView != null)
        {
            contentView.addView(presenterView);
        }
        requestCpggAd();
        return contentView;
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        if (presenter != null)
        {
            presenter.destroy();
        }
        if (helper != null)
        {
            helper.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(MessageEvent event)
    {
        // Accepts only flagged events carrying this screen's code; other codes are left to other
        // screens.
        if (event != null && event.isFlag() && event.getCode() == MessageEvent.EVENT_CODE_1045)
        {
            eventType = event.getType();
            event.getTitle();

            // An "ad" event requests an ad for the current user only when the presenter has
            // supplied an ad id; any other type, or an "ad" event with no id, falls through to a
            // queued gold dialog.
            if ("ad".equals(event.getType()) && adId != null && !TextUtils.isEmpty(adId))
            {
                if (helper != null && activity != null)
                {
                    String userId = UserManager.getInstance().getUserId();
                    helper.requestAd(userId, adId);
                }
            } else
            {
                showGoldDialog(event.getType(), event.getTitle(), event.getMessage());
            }
            LogUtil.i(TAG, "onGoldEventEvent Position = " + event.getCode());
        }
    }

    @Override
    public void initImmersionBar()
    {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(false);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    @Override
    public void setAdId(String adId)
    {
        this.adId = adId;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isStopped = false;
        if (presenter != null)
        {
            presenter.resume();
        }
        // stateSaved must be cleared before enqueueDialog(null), or the call returns at once and
        // dialogs held while state was saved stay queued.
        stateSaved = false;
        enqueueDialog(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onStop()
    {
        isStopped = true;
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        stateSaved = false;
    }

    @Override
    public void onVisible()
    {
        super.onVisible();
        if (presenter != null)
        {
            presenter.visible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redPackEvent(RedPackRewardEvent event)
    {
        //关闭弹窗
        if (event != null)
        {
            // Closes the random red pack dialog if one exists, then queues a gold dialog with an
            // empty title and message.
            if (event.getPosition() == MessageEvent.EVENT_CODE_1045)
            {
                if (randomRedPackDialog != null)
                {
                    randomRedPackDialog.dismissAllowingStateLoss();
                }
                showGoldDialog(event.getType(), "", "");
            }
        }
    }

    @Override
    public void showRandomRedPack()
    {
        // Guards against showing on a finishing or destroyed activity or a fragment that is not
        // attached.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
        {
            return;
        }

        if (isDetached())
        {
            return;
        }
        if(!AdReadyChecker.isRandomRedPackReady()) return;
        // One instance is kept and reused, and it is shown again only when not already showing.
        if (randomRedPackDialog == null)
        {
            randomRedPackDialog = RandomRedPackDialogFragment.newInstance();
            randomRedPackDialog.show(getChildFragmentManager(), TAG);
        } else
        {
            if (!randomRedPackDialog.isShown())
            {
                randomRedPackDialog.show(getChildFragmentManager(), TAG);
            }
        }
        // The listener is set again on every call; opening the red pack starts the reward video.
        randomRedPackDialog.setListener(new RandomRedPackDialogFragment.Listener()
        {
            @Override
            public void onOpen()
            {
                showRewardVideoAd();
            }

            @Override
            public void onClose()
            {

            }
        });
    }

    private void showRewardVideoAd()
    {
        LogUtil.e(TAG, "--showVideoAd--调用激励视频");
        AdPresenter adPresenter = AdPresenter.getInstance(activity);
        // Tags the ad with EVENT_CODE_1045, the same code the event handlers in this fragment
        // filter on.
        adPresenter.setPosition(MessageEvent.EVENT_CODE_1045, "", "");
        // Clears any listener left by an earlier caller on the shared AdPresenter instance.
        adPresenter.setListener(null);
        adPresenter.showRewardVideo(19000, activity);
    }

    private void requestCpggAd()
    {
        AppConfigBean config = AppConfig.appConfigBean;
        // Requests only when the app config is loaded, its switch is on and
        // DateUtil.checkLimit(41) returns false.
        if (config != null && config.isCpgg_switch())
        {
            if(DateUtil.checkLimit(41)) return;
            InteractionAdPresenter.getInstance(activity).showForScene(activity, 1010);
        }
    }

    @Override
    public void onError(String errMsg)
    {
        LogUtil.e("CircleLotteryFragment", "errMsg = " + errMsg);
    }

    /**
    可加入弹框队列
     */
    @Override
    public void onGoldReceived(GoldBean goldBean, String type)
    {
        // The gold amount, as text, goes to a queued show-gold dialog. adId is cleared so a later
        // "ad" event shows a gold dialog instead until the presenter sets a new id.
        if (goldBean == null)
        {
            return;
        }
        int gold = goldBean.getGold();
        showShowGoldDialog("" + gold);
        adId = "";
        LogUtil.e("CircleLotteryFragment", "msg = " + type + " gold = " + gold);
    }

    /**
     * Queues the given dialog, if any, then shows the queue head when no queued dialog is on
     * screen and state is not saved. For example, with A showing, B is only queued. When A closes,
     * onDialogClosed clears currentDialog and calls this with null, which polls and shows B.
     */
    private void enqueueDialog(BaseDialogFragment dialog){
        if(dialog != null){
            dialogQueue.offer(dialog);
            LogUtil.d(TAG,"加入队列 size = " + dialogQueue.size());
        }
        if(currentDialog == null){
            if (stateSaved) {
                return;
            }
            currentDialog = dialogQueue.poll();
            LogUtil.d(TAG,"读取队列 size = " + dialogQueue.size());
            if(currentDialog != null){
                // This close listener keeps the chain going, so each shown dialog frees the slot
                // for the next one when it closes.
                currentDialog.setCloseListener(() -> onDialogClosed());
                if(currentDialog instanceof  GoldDialogFragment){
                    LogUtil.d(TAG,"显示GoldDialogFragment弹窗");
                    ((GoldDialogFragment) currentDialog).show(getChildFragmentManager(), TAG);
                }else if(currentDialog instanceof  ShowGoldDialogFragment){
                    LogUtil.d(TAG,"显示ShowGoldDialogFragment弹窗");
                    ((ShowGoldDialogFragment) currentDialog).show(getChildFragmentManager(), TAG);
                }else if(currentDialog instanceof  ShowGameGoldDialogFragment){
                    LogUtil.d(TAG,"显示ShowGameGoldDialogFragment弹窗");
                    ((ShowGameGoldDialogFragment) currentDialog).show(getChildFragmentManager(), TAG);
                }
            }
        }
    }

    private void showShowGoldDialog(String type)
    {
        // The argument is the gold amount text from onGoldReceived; nothing is queued when the
        // fragment is unavailable or the checker says no.
        if(isFragmentUnavailable()) return;
        if(!AdReadyChecker.isShowGoldReady()) return;

        ShowGoldDialogFragment fragment;
        fragment = ShowGoldDialogFragment.newInstance();
        fragment.setRewardArgs(type + "", RefreshHomeEvent.POSITION_HOME_OTHER, false , "幸运翻牌弹窗");
        enqueueDialog(fragment);
    }

    private void showGoldDialog(String type, String title, String msg)
    {
        // The dialog is built with EVENT_CODE_1001 rather than this screen's code, plus a source
        // label for the popup.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded()) return;
        if(!AdReadyChecker.isGoldReady()) return;
        GoldDialogFragment fragment = GoldDialogFragment.newInstance();
        fragment.setParams(type, title, MessageEvent.EVENT_CODE_1001, "", msg, 0 , "幸运翻牌弹窗");
        enqueueDialog(fragment);
    }

    /**
     * Unlike isActivityInvalid, this also checks isDetached but ignores isStopped.
     */
    private boolean isFragmentUnavailable(){
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached())
        {
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void showRuleDialog(String freeTime, String ruleInfo) {
        if(isActivityInvalid()) return;
        Spanned spanned = null;
        // If HTML parsing throws, the rule dialog still opens with empty rule text.
        try {
            spanned = Html.fromHtml(ruleInfo, Html.FROM_HTML_MODE_LEGACY);
        } catch (Exception e) {
            e.printStackTrace();
            spanned = new SpannedString("");
        }
        if(!AdReadyChecker.isLuckyFlopReady()) return;
        // One instance is reused and shown again only while its isReady returns false.
        if(ruleDialog == null){
            ruleDialog = LuckyFlopRuleDialogFragment.newInstance();
            ruleDialog.showWithContent(getChildFragmentManager(),"LuckyFlopRuleDialogFragment", freeTime, spanned);
        }else{
            if(!ruleDialog.isReady()) {
                ruleDialog.showWithContent(getChildFragmentManager(), "LuckyFlopRuleDialogFragment", freeTime, spanned);
            }
        }
    }

    private boolean isActivityInvalid() {
        return isStopped || activity ==null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    /**
     * Shown directly, outside the queue. Closing it reloads the flop data and then notifies the
     * presenter.
     */
    private void showLuckyFlopGoldDialog(){
        if(isFragmentUnavailable()) return;
        if(AdReadyChecker.isLuckyFlopReady()){
            if (goldDialog == null)
            {
                goldDialog = LuckyFlopGoldDialogFragment.newInstance();
                goldDialog.showWithInfo(getChildFragmentManager(), TAG,infoData);
            } else
            {
                if (!goldDialog.isShown())
                {
                    goldDialog.showWithInfo(getChildFragmentManager(), TAG ,infoData);
                }
            }
            goldDialog.setCloseListener(new DialogCloseListener(){
                @Override
                public void onClose() {
                    refreshFlop();
                    if (presenter != null)
                    {
                        presenter.onDialogClosed();
                    }
                }
            });
        }
    }

    private void onDialogClosed(){
        // When the last accepted MessageEvent was an app install, the presenter handles it before
        // the next queued dialog is shown.
        if ("appInstall".equals(eventType))
        {
            if (presenter != null)
            {
                presenter.handleAppInstall();
            }
        }
        currentDialog = null;
        enqueueDialog(null);
        LogUtil.d(TAG, "关闭弹窗监听");
    }

    @Override
    public void onInfoData(LuckyFlopInfoData infoData) {
        // Type "1" opens the lucky flop gold dialog, type "2" goes back to the presenter, and
        // other types are ignored.
        if(infoData == null) return;
        if(isFragmentUnavailable()) return;
        if("1".equals(infoData.getType())){
            applyInfoData(infoData);
        }else if("2".equals(infoData.getType())){
            if (presenter != null)
            {
                presenter.handleInfoData(infoData);
            }
        }
    }

    /**
     * LuckyFlopGoldDialogFragment不加入队列，直接弹
     */
    private void applyInfoData(LuckyFlopInfoData infoData) {
        // While state is saved the data is dropped instead of stored, so no dialog appears for it
        // later.
        if(!stateSaved){
            this.infoData = infoData;
            showLuckyFlopGoldDialog();
        }
    }

    /**
     * Called from the continue event and from the lucky flop gold dialog's close listener; does
     * nothing before onCreateView has built the presenter.
     */
    public void  refreshFlop(){
        if(presenter == null) return;
        presenter.refresh();
    }
}
