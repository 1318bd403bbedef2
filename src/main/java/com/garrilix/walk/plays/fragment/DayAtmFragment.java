/*
 * Runs a balance-and-tasks screen. Each time the fragment becomes visible it asks a TaskPresenter
 * for data, and onDataLoaded stores the URLs and share text, starts a once-only per-second ticker
 * that grows the shown balance, and fills two RecyclerViews of tasks. Task buttons lead to a web
 * page, an InnerSplashActivity position, an EventBus page switch or a reward video. Reward results
 * come back through EventBus subscribers and the onGoldReceived callback, which open a gold dialog
 * whose close reloads the tasks. Fields such as totalMoney, needRefresh and currentTaskId carry
 * state between these callbacks, and onDestroy undoes the EventBus registration and the timer.
 */
package com.garrilix.walk.plays.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.DayAtmBean;
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.bean.walk.RewardVideoBean;
import com.garrilix.common.bean.walk.SwTaskBean;
import com.garrilix.common.bean.walk.withDrawSuccessEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.ATMDialogFragment;
import com.garrilix.walk.dialog.ShareDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.utils.LinkUtils;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.robinhood.ticker.TickerView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BottomGuideComponent;
import unnamed.ConfirmCallback;
import unnamed.DayAtmView;
import unnamed.DensityUtil;
import unnamed.DialogCloseListener;
import unnamed.LogUtil;
import unnamed.MoneyFormatter;
import unnamed.RewardVideoCallback;
import unnamed.RewardVideoModel;
import unnamed.RewardVideoPresenter;
import unnamed.Analytics;
import unnamed.TaskPresenter;
import unnamed.TaskScheduler;
import unnamed.Task;
import unnamed.TimeFormatUtil;
import unnamed.ToastUtil;
import unnamed.TopGuideComponent;
import unnamed.UserManager;
import unnamed.AdReadyChecker;
import unnamed.SpHelper;

/**
 * Both presenters are built with this fragment as their view argument. Screen data reaches
 * onDataLoaded and onDataFail, and gold results reach onGoldReceived and onRequestError.
 */
public class DayAtmFragment extends BaseFragment implements View.OnClickListener, DayAtmView {

    private TextView topMarqueeTv, moneySecretTv, withdrawTv;
    private ShareDialogFragment shareDialog;
    private TickerView userMoneyTicker;
    private TaskPresenter taskPresenter;
    private RewardVideoPresenter rewardVideoPresenter;
    private RecyclerView taskRv, swAdRv;

    private FrameLayout taskListLay, swListLay;
    private CommonRecyclerAdapter<DayAtmBean.TaskListBean> taskAdapter;
    private CommonRecyclerAdapter<SwTaskBean> swAdapter;
    private View layerView;
    private ScrollView scrollView;
    private Activity activity;
    private ATMDialogFragment atmDialog;
    private ShowGoldDialogFragment showGoldDialog;
    /**
     * Used both as the log tag and as the fragment-manager tag for the ATM and gold dialogs.
     */
    private String TAG = "DayAtmFragment";
    /**
     * Created only by startCountdown, and cancelled and set to null by cancelTimer.
     */
    private Timer timer;
    /**
     * Keeps repeated data loads from stacking extra timers. It is never reset, so once cancelTimer
     * runs the ticker does not restart in this instance.
     */
    private boolean countdownStarted;
    /**
     * Balance shown in the ticker. It takes the server value only when that value is larger or a
     * withdrawal was flagged; between loads the timer grows it.
     */
    private double totalMoney;
    /**
     * Id of the task opened from the second list. It is read by onGoldEventEvent to claim the
     * reward and set back to 0 by onGoldReceived; 0 means nothing is pending.
     */
    private int currentTaskId;
    /**
     * Read from the "fromHome" argument. When true, the back icon is hidden and the idiom deep
     * link does not finish the activity.
     */
    private boolean fromHome;
    /**
     * Stays empty until the first data load. shareToWechat copies it to the clipboard.
     */
    private String inviteFriendContent = "";

    /**
     * All four are filled by onDataLoaded. While they are null or empty, the matching open methods
     * return early.
     */
    private String ruleUrl, ruleName, waiterUrl, videoCourseUrl;
    /**
     * Set by a withdrawal event so that the next data load overwrites totalMoney even when the new
     * value is lower.
     */
    private boolean needRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "天天提款机界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with the unregister call in onDestroy. The subscriber
        // methods below receive nothing before this point.
        EventBus.getDefault().register(this);
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_day_atm_layout, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false when the argument is missing, so the back icon stays visible.
            fromHome = bundle.getBoolean("fromHome", false);
        }
        // The reward presenter is created eagerly. The task presenter is created lazily in
        // requestTaskData.
        rewardVideoPresenter = new RewardVideoPresenter(activity, this);
        initViews(rootView);
        return rootView;
    }

    /**
     * 初始化界面View
     *
     * @param rootView
     */
    private void initViews(View rootView) {
        ImageView backIv = rootView.findViewById(R.id.backIv);
        TextView onlineTV = rootView.findViewById(R.id.onlineTV);
        TextView ruleTv = rootView.findViewById(R.id.ruleTv);
        LottieAnimationView atmMoneyIv = rootView.findViewById(R.id.atmMoneyIv);
        topMarqueeTv = rootView.findViewById(R.id.topMarqueeTv);
        userMoneyTicker = rootView.findViewById(R.id.userMoneyTv);
        withdrawTv = rootView.findViewById(R.id.withdrawTv);
        TextView useTaskTv = rootView.findViewById(R.id.useTaskTv);
        taskRv = rootView.findViewById(R.id.taskRv);
        swAdRv = rootView.findViewById(R.id.swAdRv);
        taskListLay = rootView.findViewById(R.id.taskListLay);
        swListLay = rootView.findViewById(R.id.swListLay);
        layerView = rootView.findViewById(R.id.layerView);
        scrollView = rootView.findViewById(R.id.scrollView);
        moneySecretTv = rootView.findViewById(R.id.moneySecretTv);
        // Nested scrolling is off for both lists so that they move with the outer ScrollView.
        // Their heights are fixed later by setRecyclerHeight.
        taskRv.setLayoutManager(new XLinearLayoutManager(activity));
        taskRv.setNestedScrollingEnabled(false);
        swAdRv.setLayoutManager(new XLinearLayoutManager(activity));
        swAdRv.setNestedScrollingEnabled(false);
        // Loops the Lottie animation from atmmoney.json, with its images read from the atmmoney
        // assets folder.
        atmMoneyIv.setImageAssetsFolder("atmmoney");
        atmMoneyIv.setAnimation("atmmoney.json");
        atmMoneyIv.loop(true);
        atmMoneyIv.playAnimation();
        backIv.setOnClickListener(this);
        onlineTV.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
        withdrawTv.setOnClickListener(this);
        useTaskTv.setOnClickListener(this);
        moneySecretTv.setOnClickListener(this);
        if (fromHome) {
            backIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The back icon closes the page; useTaskTv starts the share flow.
        if (viewId == R.id.backIv) {
            if (activity != null) {
                activity.finish();
            }
        } else if (viewId == R.id.useTaskTv) {
            shareToWechat();
        } else if (viewId == R.id.onlineTV) {
            openOnlineService();
        } else if (viewId == R.id.ruleTv) {
            openRulePage();
        } else if (viewId == R.id.withdrawTv) {
            if (activity != null) {
                Intent intent = new Intent(activity, InnerSplashActivity.class);
                // Each entry into InnerSplashActivity picks its screen with EXTRA_POSITION. This
                // button passes 10, and onTaskClick passes 0, 2 and 3.
                intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 10);
                startActivity(intent);
            }
        } else if (viewId == R.id.moneySecretTv) {
            openMoneySecret();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads the task data every time the page becomes visible, so countdowns and completion
        // states are refreshed.
        requestTaskData();
        if (AdReadyChecker.isAtmAdReady()) {
            // The ATM dialog shows at most once. The stored flag defaults to true and is written
            // false right after the first show, which also requires the ATM ad check to pass.
            if (SpHelper.INSTANCE.getBoolean("KEY_SHOW_ATM_DIALOG", true)) {
                showAtmDialog();
                SpHelper.INSTANCE.putBoolean("KEY_SHOW_ATM_DIALOG", false);
            }
        }
    }

    /**
     * 提款成功后标记下次刷新金额
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithDrawSuccessEvent(withDrawSuccessEvent event) {
        if (event != null) {
            // Example: the ticker shows 12.50 and, after a withdrawal, the server returns 2.50.
            // Without this flag, 12.50 < 2.50 is false and the old figure would stay.
            needRefresh = true;
        }
    }

    /**
     * 监听激励视频任务状态
     *
     * @param event 返回的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardVideoTaskEvent(HomeRewardVideoTaskEvent event) {
        if (event != null) {
            // Only events tagged with the ATM reward position are handled. showRewardVideo sets
            // that same position on the AdPresenter.
            if (event.getPosition() == HomeRewardVideoTaskEvent.POSITION_ATM_REWARD_TASK) {
                // An empty task string stops processing before any model is built.
                if (TextUtils.isEmpty(event.getTask())) {
                    LogUtil.e(TAG, "Task rule id is null ");
                    return;
                }
                RewardVideoModel rewardVideoModel = new RewardVideoModel(new RewardVideoCallback<RewardVideoBean>() {
                    @Override
                    public void onLoadDataSuccess(RewardVideoBean data, int requestType) {
                        LogUtil.e(TAG, "HomeRewardVideoModel onLoadDataSuccess ");
                        // On success the gold dialog opens with the video_gold amount. A failure
                        // is only logged.
                        showWithdrawDialog(data.getVideo_gold() + "");
                    }

                    @Override
                    public void onLoadDataFail(String errorMsg, int requestType) {
                        LogUtil.e(TAG, "HomeRewardVideoModel onLoadDataFail ");
                    }
                });
                if (activity != null) {
                    // The reward is loaded only for event type 3. Other types build the model but
                    // never call loadReward.
                    if (event.getType() == 3) {
                        rewardVideoModel.loadReward(UserManager.getInstance().getUserId(), event.getTask());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(MessageEvent event) {
        // All four conditions must hold. Code EVENT_CODE_1048 is the same value onSwTaskClick
        // passes as "position" to the web page.
        if (event != null && event.isFlag() && event.getCode() == MessageEvent.EVENT_CODE_1048 && "ad".equals(event.getType())) {
            // Claims a reward only while a task from the second list is pending, that is, after
            // onSwTaskClick and before onGoldReceived.
            if (currentTaskId > 0) {
                if (rewardVideoPresenter != null) {
                    rewardVideoPresenter.rewardGold(currentTaskId + "");
                }
            }
        }
    }

    /**
     * 展示ATM提现弹框
     */
    public void showAtmDialog() {
        // Reuses one dialog instance and shows it only if it is not already showing.
        if (atmDialog == null) {
            atmDialog = ATMDialogFragment.newInstance();
        }
        if (!atmDialog.isShowing()) {
            atmDialog.show(getChildFragmentManager(), TAG);
        }
        // The close listener is replaced on every call. Closing the dialog starts the first guide
        // step.
        atmDialog.setCloseListener(new DialogCloseListener() {
            @Override
            public void onClose() {
                showGuide();
            }
        });
    }

    /**
     * 显示新手引导
     */
    private void showGuide() {
        if (layerView == null) {
            return;
        }
        if (scrollView != null) {
            // Scrolls so the content scroll offset equals layerView's bottom edge before the guide
            // highlights it.
            scrollView.scrollTo(0, layerView.getBottom());
        }
        GuideBuilder builder = new GuideBuilder();
        builder.ס(layerView);
        builder.ಽ(220);
        builder.Ȃ(20);
        builder.ኤ(10);
        // Only onDismiss does work: it chains into the withdraw guide, so the two guides always
        // appear in this order. The other callbacks are empty.
        builder.ݼ(new GuideBuilder.u110c() {
            @Override
            public void Ⴗ() {

            }

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showWithdrawGuide();
            }

            @Override
            public void ᄌ() {

            }
        });
        builder.Ⴗ(new TopGuideComponent());
        builder.ᄌ().ס(activity);
    }

    /**
     * 显示提现引导
     */
    private void showWithdrawGuide() {
        if (withdrawTv == null) {
            return;
        }
        if (scrollView != null) {
            // Scrolls back to the top before highlighting withdrawTv, undoing the scroll made for
            // the first guide.
            scrollView.scrollTo(0, 0);
        }
        GuideBuilder builder = new GuideBuilder();
        builder.ס(withdrawTv);
        builder.ಽ(220);
        builder.Ȃ(100);
        builder.छ(20);
        builder.ಌ(20);
        builder.ጞ(35);
        builder.Ⴧ(35);
        builder.Ⴗ(new BottomGuideComponent());
        builder.ᄌ().ס(activity);
    }

    /**
     * 点击sw任务，打开任务网页
     */
    private void onSwTaskClick(View view, SwTaskBean swTaskBean) {
        String url = swTaskBean.getUrl();
        // Stored before the page opens so that the later 1048 gold event knows which task to
        // reward.
        currentTaskId = swTaskBean.getTaskId();
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Title", swTaskBean.getTitle());
        bundle.putString("Task", "cashRed");
        bundle.putInt("ViewTime", swTaskBean.getViewTime());
        bundle.putBoolean("HasGot", swTaskBean.isHasGot());
        // Gives the web page the event code that onGoldEventEvent filters on, linking this page's
        // completion to the reward claim.
        bundle.putInt("position", MessageEvent.EVENT_CODE_1048);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 点击微信
     */
    private void shareToWechat() {
        // Stops when the host activity is finishing or destroyed, because showing a dialog then
        // would fail.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Returns silently when the share ad check fails, with no dialog and no clipboard write.
        if (!AdReadyChecker.isShareAdReady()) return;
        // Creates the dialog on first use. Afterwards it shows the same instance again only when
        // it is hidden.
        if (shareDialog == null) {
            shareDialog = ShareDialogFragment.newInstance();
            shareDialog.show(getChildFragmentManager(), "ShareDialog");
        } else {
            if (!shareDialog.isShowing()) {
                shareDialog.show(getChildFragmentManager(), "ShareDialog");
            }
        }
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the invite text each time. Before the first data load this copies an empty
        // string.
        ClipData mClipData = ClipData.newPlainText("share", inviteFriendContent);
        cm.setPrimaryClip(mClipData);
        // Only confirm does anything: it launches the external app. Cancel leaves the clipboard
        // already filled.
        shareDialog.setListener(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                openWechat();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 打开微信
     */
    private void openWechat() {
        if (activity == null) {
            return;
        }
        try {
            // getLaunchIntentForPackage returns null when the package is not installed, which
            // leads to the toast branch.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent == null) {
                ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能");
            } else {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The share count is reported on every call, whether or not the app launched.
        Analytics.getInstance().reportEvent(activity, "count_share");
    }

    /**
     * 打开赚钱秘密
     */
    private void openMoneySecret() {
        // The button is made visible only when this URL is set, so this guard covers taps made
        // before data loads.
        if (TextUtils.isEmpty(videoCourseUrl)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", videoCourseUrl);
        bundle.putString("Title", "赚钱秘籍");
        bundle.putBoolean("showHead", true);
        bundle.putBoolean("isShowClose", false);
        bundle.putString("Task", "H5");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 打开任务
     */
    private void onTaskClick(DayAtmBean.TaskListBean task) {
        String url = task.getUrl();
        // A plain URL opens in the web view without a "Task" extra. A deep link is dispatched on
        // its action name, and unrecognised names do nothing.
        if (!LinkUtils.isDeepLink(url)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Url", url);
            bundle.putString("Title", task.getTitle());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            //deeplink任务
            String linkName = LinkUtils.getDeepLinkAction(url);
            if ("flop".equals(linkName)) {
                Intent intent = new Intent(activity, InnerSplashActivity.class);
                intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 0);
                activity.startActivity(intent);
            } else if ("idionsPuzzle".equals(linkName)) {
                //成语
                EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                // When embedded in the home pager, the page event alone switches tabs. Otherwise
                // the standalone activity closes so that home is shown.
                if (!fromHome) {
                    activity.finish();
                }
            } else if ("index_guideLottery".equals(linkName)) {
                Intent intent = new Intent(activity, InnerSplashActivity.class);
                intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 2);
                activity.startActivity(intent);
            } else if ("chouhongbao".equals(linkName)) {
                Intent intent = new Intent(activity, InnerSplashActivity.class);
                intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 3);
                activity.startActivity(intent);
            } else if ("ltvVideo".equals(linkName)) {
                // rand_str is passed on as the task string. It comes back in
                // HomeRewardVideoTaskEvent, whose handler rejects an empty value.
                showRewardVideo(activity, task.getRand_str());
            }
        }
    }

    public void onDataLoaded(DayAtmBean data) {
        // Example: the ticker shows 3.000120 and the server sends 3.000100. The server value is
        // smaller, so the ticker keeps counting from 3.000120 unless needRefresh is set.
        if (totalMoney < data.getTotal_money() || needRefresh) {
            totalMoney = data.getTotal_money();
            needRefresh = false;
        }
        // Safe to call on every load, because countdownStarted makes only the first call create a
        // timer.
        startCountdown();
        topMarqueeTv.setText("今日已送出" + data.getToday_send_money() + "元");
        ruleUrl = data.getRule_url();
        ruleName = data.getRule_name();
        waiterUrl = data.getWaiter_url();
        inviteFriendContent = data.getInvite_friend_cont();
        videoCourseUrl = data.getVideo_course_url();
        // The secret button is only ever made visible here. A later load with an empty URL does
        // not hide it again.
        if (!TextUtils.isEmpty(videoCourseUrl)) {
            moneySecretTv.setVisibility(View.VISIBLE);
        }
        renderTasks(data.getTask_list());
        renderSwTasks(data.getSw_list());
    }


    @Override
    public void initStatusBar() {
        // Sets a white status bar with dark icons and a dark navigation bar, and lets the layout
        // fit the system windows.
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


    private void startCountdown() {
        if (countdownStarted) {
            return;
        }
        LogUtil.i(TAG, "countdown== startTime");
        countdownStarted = true;
        timer = new Timer();
        // Fires at once and then every 1000 ms on the Timer's thread. The change to the balance
        // and view is handed to TaskScheduler.execute.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TaskScheduler.execute(new Task() {
                    @Override
                    public void run() {
                        if (userMoneyTicker != null) {
                            // Adds 0.000003 per tick. One hour is 3600 × 0.000003 = 0.0108 added
                            // to the balance.
                            totalMoney += 0.000003;
                            userMoneyTicker.setText(MoneyFormatter.format(totalMoney));
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 请求任务数据
     */
    private void requestTaskData() {
        // Created on first use and then reused. Both onVisible and the gold dialog's close call
        // this method.
        if (taskPresenter == null) {
            taskPresenter = new TaskPresenter(activity, this);
        }
        taskPresenter.loadTasks();
    }

    /**
     * 打开在线客服
     */
    private void openOnlineService() {
        // A missing service URL shows a toast instead of opening a blank page.
        if (TextUtils.isEmpty(waiterUrl)) {
            ToastUtil.showToastMessage("客服未在线上，请稍后联系！");
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", waiterUrl);
        bundle.putString("Title", "在线客服");
        bundle.putBoolean("showHead", true);
        bundle.putBoolean("isShowClose", false);
        bundle.putString("Task", "H5");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 打开提款规则
     */
    private void openRulePage() {
        // Both the URL and the title are required; if either is empty, nothing opens.
        if (TextUtils.isEmpty(ruleUrl)) {
            return;
        }
        if (TextUtils.isEmpty(ruleName)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", ruleUrl);
        bundle.putString("Title", ruleName);
        bundle.putString("Task", "H5");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 展示任务列表
     */
    private void renderTasks(List<DayAtmBean.TaskListBean> taskList) {
        // A null or empty list hides the whole section and leaves any existing adapter untouched.
        if (taskList == null || taskList.isEmpty()) {
            taskListLay.setVisibility(View.GONE);
            return;
        }
        taskListLay.setVisibility(View.VISIBLE);
        // The height is fixed to the row count because nested scrolling is off. See
        // setRecyclerHeight.
        setRecyclerHeight(taskRv, taskList.size());
        // The adapter is built once. Later loads pass the new list to updateData.
        if (taskAdapter == null) {
            taskAdapter = new CommonRecyclerAdapter<DayAtmBean.TaskListBean>(activity, R.layout.item_day_atm_task, taskList) {
                @Override
                public void convert(CommonViewHolder helper, final DayAtmBean.TaskListBean bean, int position) {
                    ImageView icon = (ImageView) helper.getView(R.id.icon);
                    TextView title = (TextView) helper.getView(R.id.title);
                    TextView detailContent = (TextView) helper.getView(R.id.detail_content);
                    CountdownView countDownView = (CountdownView) helper.getView(R.id.count_down_view);
                    TextView button = (TextView) helper.getView(R.id.button);
                    // Icons are loaded as GIFs only when the URL ends in ".gif". Other URLs,
                    // including null, use a plain Glide load.
                    if (bean.getIcon_url() != null && bean.getIcon_url().endsWith(".gif")) {
                        LogUtil.d("imageUrl", "gif imageUrl = " + bean.getIcon_url());
                        RequestBuilder<GifDrawable> with = Glide.with(activity).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE).format(DecodeFormat.PREFER_ARGB_8888);
                        with.load(bean.getIcon_url()).into(icon);
                    } else {
                        Glide.with(activity).load(bean.getIcon_url()).into(icon);
                    }
                    title.setText(bean.getTitle());
                    detailContent.setText(bean.getDescribe());
                    RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                    RelativeLayout.LayoutParams tileLp = (RelativeLayout.LayoutParams) title.getLayoutParams();
                    //max_num大于零且rand_str不为空时使用金币样式
                    if (bean.getMax_num() > 0 && !TextUtils.isEmpty(bean.getRand_str())) {
                        iconLp.width = DensityUtil.dp2px(activity, 45);
                        iconLp.height = DensityUtil.dp2px(activity, 45);
                        tileLp.leftMargin = DensityUtil.dp2px(activity, 5);
                        button.setBackgroundResource(R.drawable.selector_withdraw_atm_task_gold);
                    } else {
                        iconLp.width = DensityUtil.dp2px(activity, 39);
                        iconLp.height = DensityUtil.dp2px(activity, 39);
                        tileLp.leftMargin = DensityUtil.dp2px(activity, 10);
                        button.setBackgroundResource(R.drawable.selector_withdraw_atm_task);
                    }
                    // A positive countdown disables the button and shows the time as mm:ss. The
                    // interval listener rewrites it every 1000 ms, and onEnd hides the countdown
                    // and restores the button name.
                    if (bean.getDjs_time() > 0) {
                        button.setEnabled(false);
                        countDownView.start(bean.getDjs_time());
                        button.setText(TimeFormatUtil.format(bean.getDjs_time(), "mm:ss"));
                        countDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                cv.setVisibility(View.GONE);
                                button.setEnabled(true);
                                button.setText(bean.getBtn_name());
                            }
                        });
                        countDownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                            @Override
                            public void onInterval(CountdownView cv, long remainTime) {
                                button.setText(TimeFormatUtil.format(remainTime, "mm:ss"));
                            }
                        });
                    } else {
                        // With no countdown running, the countdown view is stopped and hidden.
                        countDownView.stop();
                        countDownView.setVisibility(View.GONE);
                        // Example: max_num 5 and today_num 5 disables the button and marks it
                        // done. A max_num of 0 never marks a task done.
                        if (bean.getMax_num() > 0 && bean.getToday_num() >= bean.getMax_num()) {
                            button.setEnabled(false);
                            button.setText("已完成");
                        } else {
                            button.setEnabled(true);
                            button.setText(bean.getBtn_name());
                        }
                    }
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTaskClick(bean);
                        }
                    });
                }
            };
            taskRv.setAdapter(taskAdapter);
        } else {
            taskAdapter.updateData(taskList);
        }
    }

    /**
     * 展示sw任务列表
     */
    private void renderSwTasks(List<SwTaskBean> swTasks) {
        // Same handling as renderTasks: an empty list hides the section, and the adapter is
        // created once and then updated.
        if (swTasks == null || swTasks.isEmpty()) {
            swListLay.setVisibility(View.GONE);
            return;
        }
        swListLay.setVisibility(View.VISIBLE);
        setRecyclerHeight(swAdRv, swTasks.size());
        if (swAdapter == null) {
            swAdapter = new CommonRecyclerAdapter<SwTaskBean>(activity, R.layout.item_day_atm_sw, swTasks) {
                @Override
                public void convert(CommonViewHolder helper, final SwTaskBean bean, int position) {
                    ImageView icon = (ImageView) helper.getView(R.id.icon);
                    TextView title = (TextView) helper.getView(R.id.title);
                    TextView button = (TextView) helper.getView(R.id.button);
                    // Uses the same ".gif" suffix check as the first list, applied to the icon
                    // field.
                    if (bean.getIcon() != null && bean.getIcon().endsWith(".gif")) {
                        LogUtil.d("imageUrl", "gif imageUrl = " + bean.getIcon());
                        RequestBuilder<GifDrawable> with = Glide.with(activity).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE).format(DecodeFormat.PREFER_ARGB_8888);
                        with.load(bean.getIcon()).into(icon);
                    } else {
                        Glide.with(activity).load(bean.getIcon()).into(icon);
                    }
                    title.setText(bean.getTitle());
                    button.setText(bean.getBtnContent());
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSwTaskClick(v, bean);
                        }
                    });
                }

            };
            swAdRv.setAdapter(swAdapter);
        } else {
            swAdapter.updateData(swTasks);
        }
    }

    @Override
    public void onGoldReceived(GoldBean goldBean, String tips) {
        // A null result is ignored and currentTaskId keeps its value, so the same pending task can
        // still be claimed.
        if (goldBean == null) {
            return;
        }
        int gold = goldBean.getGold();
        showWithdrawDialog(gold + "");
        // Cleared after the dialog is shown so a repeated 1048 event cannot claim the same task
        // again.
        currentTaskId = 0;
        LogUtil.d(TAG, "msg = " + tips + " gold = " + gold);
    }

    private void showWithdrawDialog(String gold) {
        // Skips the dialog when the activity is finishing or destroyed, and also when the gold ad
        // check fails.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!AdReadyChecker.isGoldAdReady()) return;
        // One dialog instance is reused and is shown again only when it is not already shown.
        if (showGoldDialog == null) {
            showGoldDialog = ShowGoldDialogFragment.newInstance();
            showGoldDialog.showWithData(getChildFragmentManager(), TAG, gold + "", RefreshHomeEvent.POSITION_HOME_OTHER, "天天提现弹窗");
        } else {
            if (!showGoldDialog.isShown()) {
                showGoldDialog.showWithData(getChildFragmentManager(), TAG, gold + "", RefreshHomeEvent.POSITION_HOME_OTHER, "天天提醒弹窗");
            }
        }
        // The close listener is replaced on every call. Closing reloads the task data so button
        // states reflect the reward just granted.
        showGoldDialog.setCloseListener(new DialogCloseListener() {
            @Override
            public void onClose() {
                requestTaskData();
            }
        });
    }

    @Override
    public void onRequestError(String msg) {
        // Errors are logged only and the screen shows no message.
        LogUtil.d(TAG, "errMsg = " + msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter, drops the EventBus subscription so no events reach a destroyed
        // fragment, then stops the ticker.
        if (taskPresenter != null) {
            taskPresenter.release();
        }
        EventBus.getDefault().unregister(this);
        cancelTimer();
    }

    /**
     * 取消定时器
     */
    public void cancelTimer() {
        if (timer != null) {
            // cancel stops future ticks, and purge removes the cancelled task from the queue.
            // Setting the field to null makes a second call do nothing.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onDataFail(String msg) {
        LogUtil.i(TAG, msg);
        // A null or empty message still shows the generic toast. A message containing 等待处理 is
        // dropped silently, and any other message shows the toast.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToastMessage("获取数据失败，请再试！");
            return;
        }
        if (msg.contains("等待处理")) {
            return;
        }
        ToastUtil.showToastMessage("获取数据失败，请再试！");
    }

    public void setRecyclerHeight(RecyclerView rv, int listSize) {
        ViewGroup.LayoutParams params = rv.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Each row is budgeted at 75dp. For example, 3 tasks give 75 × 3 = 225dp, converted to
        // pixels.
        params.height = DensityUtil.dp2px(activity, 75) * (listSize);
        rv.setLayoutParams(params);
    }

    private void showRewardVideo(Activity activity, String task) {
        AdPresenter presenter = AdPresenter.getInstance(activity);
        // Tags the ad with the ATM reward position and task string so the resulting
        // HomeRewardVideoTaskEvent passes the filter in onRewardVideoTaskEvent. The listener is
        // cleared to null, and 15000 is passed with the activity to show the video.
        presenter.setPosition(HomeRewardVideoTaskEvent.POSITION_ATM_REWARD_TASK, task, "");
        presenter.setListener(null);
        presenter.showRewardVideo(15000, activity);
    }

}
