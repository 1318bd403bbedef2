/*
 * Drives a WiFi safety-check screen inside a host Activity: it inflates a layout, wires its
 * buttons, follows WiFi connect and disconnect broadcasts, and shows either a start page or an
 * animated check with a simulated percentage. The host calls onCreateView first, then supplies
 * data through setSafeData and results through onLoadSuccess, and calls release at the end.
 * loadWifiDetect resets the UI, fills the shared listItems and starts the progress timer.
 * onLoadSuccess then shows a risk or safe result. checkState links the steps: a risk result sets
 * 2, and the result button then records a repair for the SSID and reruns the check.
 */
package com.garrilix.ydyb.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.common.bean.walk.EventTipsFinish;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.MainViewPageEvent;
import com.garrilix.common.bean.walk.WiFiRepairBean;
import com.garrilix.common.bean.walk.WiFiSafeBean;
import com.garrilix.common.bean.walk.WifiDetectBean;
import com.garrilix.common.event.FlagEvent;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.utils.AccessPoint;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.utils.NetworkUtils;
import com.garrilix.ydyb.utils.SafeCheckHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import unnamed.CheckListener;
import unnamed.DensityUtil;
import unnamed.AdDataCallback;
import unnamed.LogUtil;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.AppConstants;
import unnamed.GuessIdiomRequest;
import unnamed.StateCallback;
import unnamed.Task;
import unnamed.WifiRepository;
import unnamed.StartListener;
import unnamed.SpHelper;

/**
 * Acts as the click listener for the back, start and result buttons, as the StateCallback handed
 * to SafeCheckHelper, and as the object passed to GuessIdiomRequest; onAdLoaded and onFail arrive
 * through AdDataCallback.
 */
public class WifiDetectView implements View.OnClickListener, AdDataCallback,StateCallback {
    private String logTag = WifiDetectView.class.getSimpleName();
    private Activity activity;
    private RelativeLayout rootView, noWifiLayout;//根布局
    private View wifiLayout, startLayout, checkLayout;
    private TextView checkItemText, currentNetText, checkProgressText, checkText, checkResultText;
    private List<WiFiSafeBean.SafeDataBean> safeDataList;
    private RecyclerView resultList;
    private MultiTypeAdapter adapter;
    /**
     * Single backing list for the adapter; refreshList and addBannerToList hand this same instance
     * to setItems, so clearing it here also empties the adapter's data.
     */
    private List<Object> listItems = new ArrayList<>();
    /**
     * Counts timer ticks, not percent; onTick turns it into a percentage.
     */
    private double progress;
    private FrameLayout checkTopLayout;
    private LottieAnimationView checkAnimView, startAnimView;
    /**
     * checkDuration is chosen once in initViews and sets both the progress timer length and the
     * onItemsLoaded delay; checkState is written only in onLoadSuccess and read by onClick and
     * loadWifiDetect.
     */
    private int checkDuration, checkState = 0;//0、网络安全(非主页)，1、网络安全(主页)，2、有网络风险
    private SafeCheckHelper safeHelper;
    private BannerAdInfo bannerInfo;
    private boolean wifiConnected;
    private boolean hideBack; //是否隐藏back
    private boolean postEvents; // 是否抛出事件
    //监听网络变化的广播接收器
    private WifiStateReceiver receiver;
    /**
     * Seconds still shown on the result button during the auto-repair countdown; reset to 3 on
     * each risk result.
     */
    private int btnCountdown;
    private CheckListener checkListener;
    private StartListener startListener;
    /**
     * detectLoaded is true only between onLoadSuccess and the next loadWifiDetect, so reconnect
     * handling reacts only after a result is on screen.
     */
    private boolean checkStarted, detectLoaded;

    public WifiDetectView(Activity activity, StartListener startListener, CheckListener checkListener, boolean hideBack, boolean postEvents) {
        this.activity = activity;
        this.startListener = startListener;
        this.checkListener = checkListener;
        this.hideBack = hideBack;
        this.postEvents = postEvents;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Order matters: repository must exist before initViews registers the receiver, because the
     * receiver and checkAutoStart read it.
     */
    public void onCreateView(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        SpHelper.INSTANCE.putInt("KEY_TO_MAIN_ACTIVITY", 1);
        repository = new WifiRepository(activity);
        // Inflated without a parent and cast to RelativeLayout, so the layout's root must be a
        // RelativeLayout or this throws ClassCastException.
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.wifi_detect_view, null);
        // The request starts before initViews has found any view, which is why loadWifiDetect and
        // showUnsafeStart null-check each view they touch.
        loadSafeData();
        initViews();
    }

    /**
     * Called at the end of onLoadSuccess to tell EventBus subscribers a result is shown.
     */
    public void notifyTipsFinish() {
        EventBus.getDefault().post(new EventTipsFinish());
    }

    /**
     * Stays null until onCreateView runs; the receiver returns early on connect while it is null.
     */
    private WifiRepository repository;

    /**
     * A fresh adapter is built on every check, so item state from the previous run is dropped.
     */
    private void initAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(WifiDetectBean.class, new WifiDetectItemBinder());
        adapter.register(WiFiSafeBean.SafeListBean.class, new SafeItemBinder());
        adapter.register(BannerAdInfo.class, new BannerAdBinder());
        // Removes child views left by the previous adapter before the new one is attached.
        if (resultList.getChildCount() > 0) {
            resultList.removeAllViews();
        }
        resultList.setAdapter(adapter);
    }

    //监听网络变化的广播接收器
    public class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            // Only NETWORK_STATE_CHANGED_ACTION is handled, matching the single action in the
            // IntentFilter built by registerWifiReceiver.
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Assumes the broadcast carries EXTRA_NETWORK_INFO; info is dereferenced here
                // without a null check.
                LogUtil.e(logTag, "--网络状态--" + info.toString());
                //当网络连接的状态改变了，这里获得的是获取当前的网络状态
                if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                    LogUtil.e(logTag, "wifi没连接上,已断开");
                    noWifiLayout.setVisibility(View.VISIBLE);
                    wifiLayout.setVisibility(View.GONE);
                    wifiConnected = false;
                } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                    LogUtil.e(logTag, NetworkUtils.getSsid(context) + "：wifi连接上了");
                    noWifiLayout.setVisibility(View.GONE);
                    wifiLayout.setVisibility(View.VISIBLE);
                    wifiConnected = true;
                    if (repository == null) {
                        return;
                    }
                    boolean repair = repository.isRepaired(NetworkUtils.getSsid(context));
                    // A reconnect restarts the check only if this SSID has no repair record and a
                    // result is already showing. A reconnect during a running check (detectLoaded
                    // false) is ignored.
                    if (!repair && detectLoaded) {
                        onWifiReconnected();
                    }
                } else if (NetworkInfo.State.CONNECTING == info.getState()) {
                    //访问连接的网络需要时间，所以这里显示的是wifi正在连接
                    String SSid = NetworkUtils.getConnectionInfo(context).getSSID();
                    LogUtil.e(logTag, SSid + "-->wifi正在连接");
                }

            }

        }
    }

    private boolean timerRunning;//检测进度定时器是否在运行
    private CountDownTimer progressTimer;
    private CountDownTimer retryTimer;
    private boolean retryPending;

    /**
     * Clears retryPending as well, so startRetryCountdown can run again on the next risk result.
     */
    private void cancelRetryTimer() {
        LogUtil.e(logTag, "cancelTimerOut");
        retryPending = false;
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }


    /**
     * Reloads the Lottie file and its image folder on each call before playing it.
     */
    private void playCheckAnim() {
        if (checkAnimView != null) {
            checkAnimView.setVisibility(View.VISIBLE);
            checkAnimView.setImageAssetsFolder("wifi_detect");

            checkAnimView.setAnimation("wifi_detect.json");

            checkAnimView.playAnimation();
        }
    }

    /**
     * 加载wifi漏洞检测数据
     */
    private void loadWifiDetect() {
        // Resets the check UI for a new run, fills the list from the first safe-data entry, then
        // schedules onItemsLoaded and the progress timer, which both end after checkDuration.
        LogUtil.d(logTag, "---loadWifiDetect---");
        // Cleared first so the receiver does not auto-restart while this run is in progress.
        detectLoaded = false;
        if (startLayout != null && checkLayout != null) {
            checkLayout.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
        }
        if (checkResultText != null) {
            checkResultText.setVisibility(View.INVISIBLE);
        }
        playCheckAnim();
        if (listItems != null) {
            listItems.clear();
        } else {
            listItems = new ArrayList<>();
        }
        if (resultList != null) {
            resultList.removeAllViews();
        }
        if (checkProgressText != null) {
            // Undoes the 24sp size and status icon that onLoadSuccess puts on this text, returning
            // it to the 16sp "0" progress look.
            checkProgressText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            checkProgressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            checkProgressText.setText(Html.fromHtml(activity.getString(R.string.wifi_detect_check_progress, "0")));
        }
        initAdapter();
        if (checkText != null) {
            // checkState 2 here means the previous result was a risk, so this run is shown as a
            // repair pass rather than a detection.
            checkText.setText(checkState == 2 ? "正在进行安全修复请稍后..." : "正在检测当前WiFi");
        }
        if (checkItemText != null) {
            checkItemText.setText(checkState == 2 ? "网络安全修复" : "网络安全检测");
        }

        // With no safe data (null or empty), only the UI reset happens: no items, no
        // onItemsLoaded and no progress timer.
        if (safeDataList == null || safeDataList.isEmpty() || safeDataList.get(0) == null || repository == null) {
            return;
        }
        // Only entry 0 supplies the check items; onLoadSuccess reads entries 1 to 3 for result
        // titles and button text.
        final List<WiFiSafeBean.SafeListBean> safeList = safeDataList.get(0).getList();
        boolean repair = repository.isRepaired(NetworkUtils.getSsid(activity));
        for (WiFiSafeBean.SafeListBean safeListBean : safeList) {
            // randomInt(1, 1) computes 1 + (int)(random * 0) and so always sets 1.
            safeListBean.setLoadTime(randomInt(1, 1));
            // For a repaired SSID or a repair pass, each item not yet passing is flipped to
            // passing with the label "安全"; items that already pass are skipped.
            if (repair || checkState == 2) {
                if (safeListBean.isStatus()) {
                    continue;
                }
                safeListBean.setStatus(true);
                safeListBean.setStatus_text("安全");
            }
        }
        listItems.addAll(safeList);
        refreshList();
        // After a repair, the listener gets onCheck(false) after 300 ms, in addition to the
        // onItemsLoaded call below.
        if (repair) {
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    if (isActivityGone()) {
                        return;
                    }
                    if (checkListener != null) {
                        checkListener.onCheck(false);
                    }
                }
            }, 300);
        }
        // Fires when the simulated progress ends, so the listener receives the items at the moment
        // the bar reaches 100.
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                if (isActivityGone()) {
                    return;
                }
                if (startListener != null) {
                    startListener.onItemsLoaded(safeList);
                }
            }
        }, checkDuration);
        startProgressTimer();
    }

    /**
     * 注册网络变化的广播接收器
     */
    private void registerWifiReceiver() {
        //注册wifi监听的广播
        receiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //网络连接状态变化
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered on the host Activity; release unregisters this same receiver instance.
        activity.registerReceiver(receiver, intentFilter);
    }

    /**
     * Math.random() is in [0, 1), so the upper bound is excluded: randomInt(3000, 5000) yields
     * 3000 to 4999.
     */
    private int randomInt(int minValue, int maxValue) {
        //  取random函数取[0，最大值-最小值),加上最小值即可
        return minValue + (int) (Math.random() * (maxValue - minValue));
    }


    /**
     * 开启进度条定时器
     */
    private void startProgressTimer() {
        // A run already in progress keeps its timer, so a second loadWifiDetect does not restart
        // the percentage.
        if (timerRunning) {
            return;
        }
        stopProgressTimer();
        timerRunning = true;
        progress = 0;
        //模拟进度条
        progressTimer = new CountDownTimer(checkDuration, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (checkProgressText != null) {
                    // Percent = ticks × 300 ms / duration × 100. With checkDuration 4000 and
                    // progress 5: 5 × 300 / 4000 × 100 = 37.5, truncated to 37.
                    int pro = (int) (progress * 300f / checkDuration * 100f);
                    checkProgressText.setText(Html.fromHtml(activity.getString(R.string.wifi_detect_check_progress, pro + "")));
                }
                progress++;
            }

            @Override
            public void onFinish() {
                // onFinish forces 100 because tick truncation rarely lands on exactly 100.
                if (checkProgressText != null) {
                    checkProgressText.setText(Html.fromHtml(activity.getString(R.string.wifi_detect_check_progress, 100 + "")));
                }
                stopProgressTimer();
            }
        };
        progressTimer.start();
    }

    private void stopProgressTimer() {
        timerRunning = false;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Every delayed task checks this first so nothing touches views after the host finishes.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private void showUnsafeStart() {
        if (currentNetText != null) {
            // A null SSID, an empty formatted name or a name containing "unknown" all fall back to
            // the same "未知网络" label.
            String current = NetworkUtils.getSsid(activity) == null ? "未知网络" :
                    AccessPoint.formatSsid(NetworkUtils.getSsid(activity));
            if (current.isEmpty() || current.contains("unknown")) {
                current = "未知网络";
            }
            currentNetText.setText("当前连接WiFi网络：" + current);
        }
        if (startLayout != null) {
            startLayout.setVisibility(View.VISIBLE);
        }
        if (checkLayout != null) {
            checkLayout.setVisibility(View.INVISIBLE);
        }
        if (startAnimView != null) {
            startAnimView.setVisibility(View.VISIBLE);

            startAnimView.setImageAssetsFolder("wifi_detect_danger");

            startAnimView.setAnimation("wifi_detect_danger.json");

            startAnimView.playAnimation();
        }
    }

    /**
     * Nothing is requested when all ads are closed, so safeDataList stays null unless setSafeData
     * is called from elsewhere.
     */
    private void loadSafeData() {
        if (AppApplication.instance.isCloseAllAd()) {
            return;
        }
        String sid = DensityUtil.getValue("sid", activity);
        // The request is given this object along with the stored sid.
        new GuessIdiomRequest(this).request(sid, "8");
    }

    /**
     * A null list is stored but triggers nothing. Otherwise the start page is shown when it is
     * enabled or ads are closed, and the check starts at once when it is not.
     */
    public void setSafeData(List<WiFiSafeBean.SafeDataBean> mSafeDataList) {
        this.safeDataList = mSafeDataList;
        if (mSafeDataList == null) {
            return;
        }
        if (AppConstants.isStartPageEnabled() || AppApplication.instance.isCloseAllAd()) {
            showUnsafeStart();
        } else {
            loadWifiDetect();
        }
    }

    /**
     * Finds views, picks checkDuration, sets the first WiFi or no-WiFi layout, then creates the
     * helper and registers the receiver.
     */
    private void initViews() {
        checkItemText = rootView.findViewById(R.id.checkItemTv);
        wifiLayout = rootView.findViewById(R.id.wifiLay);
        noWifiLayout = rootView.findViewById(R.id.no_wifi_lay);
        ImageView backIv = rootView.findViewById(R.id.back_iv);
        resultList = rootView.findViewById(R.id.recyclerView);
        currentNetText = rootView.findViewById(R.id.currentNetTv);
        startLayout = rootView.findViewById(R.id.startLay);
        checkLayout = rootView.findViewById(R.id.checkLay);
        TextView startCheckText = rootView.findViewById(R.id.startCheckTv);
        checkAnimView = rootView.findViewById(R.id.checkAnimLav);
        startAnimView = rootView.findViewById(R.id.startAnimLav);
        checkProgressText = rootView.findViewById(R.id.checkProgressTv);
        checkText = rootView.findViewById(R.id.checkTv);
        checkResultText = rootView.findViewById(R.id.checkResultTv);
        checkTopLayout = rootView.findViewById(R.id.checkTopLay);
        checkResultText.setOnClickListener(this);
        startCheckText.setOnClickListener(this);
        backIv.setOnClickListener(this);
        resultList.setLayoutManager(new XLinearLayoutManager(activity));
        if (hideBack) {
            backIv.setVisibility(View.GONE);
        }
        // The flag defaults to true, so a first-ever check is shorter (3 to 5 s) than later ones
        // (6 to 9 s). The value is fixed for this instance even after onClick clears the flag.
        boolean check = SpHelper.INSTANCE.getBoolean("KEY_FIRST_DETECT", true);
        if (check) {
            checkDuration = randomInt(3000, 5000);
        } else {
            checkDuration = randomInt(6000, 9000);
        }
        if (NetworkUtils.isWifiConnected(activity)) {
            noWifiLayout.setVisibility(View.GONE);
            wifiLayout.setVisibility(View.VISIBLE);
        } else {
            //无网络
            noWifiLayout.setVisibility(View.VISIBLE);
            wifiLayout.setVisibility(View.GONE);
            // postEvents gates every FlagEvent: false here when there is no WiFi, true after a
            // safe result.
            if (postEvents) {
                EventBus.getDefault().post(new FlagEvent(false));
            }
        }

        safeHelper = new SafeCheckHelper(activity, this);
        registerWifiReceiver();
    }


    @Override
    public void onClick(View v) {
        // Button ids are routed here; the result button branch depends on checkState from the last
        // onLoadSuccess.
        int id = v.getId();
        if (id == R.id.back_iv) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (id == R.id.startCheckTv) {//开始检查
            // The first start click only clears KEY_FIRST_DETECT; later start clicks also send
            // onCheck(false) after one second.
            retryCheck();
            boolean check = SpHelper.INSTANCE.getBoolean("KEY_FIRST_DETECT", true);
            if (check) {
                SpHelper.INSTANCE.putBoolean("KEY_FIRST_DETECT", false);
            } else {
                TaskScheduler.postDelayed(new Task() {
                    @Override
                    public void run() {
                        if (isActivityGone()) {
                            return;
                        }
                        if (checkListener != null) {
                            checkListener.onCheck(false);
                        }
                    }
                }, 1000);
            }
        } else if (id == R.id.checkResultTv) {
            LogUtil.d(logTag, "checkResultTv Click");
            // 0 leaves for the main pages, 1 rechecks, and any other value (2) records a repair
            // and rechecks.
            if (checkState == 0) {
                //返回主页
                if (!(activity instanceof MainActivity) && !(activity instanceof HomeActivity) && activity != null) {
                    activity.finish();
                }
                EventBus.getDefault().post(new MainViewPageEvent(1));
                EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_VIDEO_PAGE));
            } else if (checkState == 1) {
                //重新检查
                if (NetworkUtils.isWifiConnected(activity)) {
                    retryCheck();
                    TaskScheduler.postDelayed(new Task() {
                        @Override
                        public void run() {
                            if (isActivityGone()) {
                                return;
                            }
                            if (checkListener != null) {
                                checkListener.onCheck(false);
                            }
                        }
                    }, 1500);
                } else {
                    ToastUtil.show("请开启WiFi后再进行检查！");
                }
            } else {//立即优化
                // The repair record (SSID, current time, 1) is inserted before the rerun, which is
                // what lets loadWifiDetect see the SSID as repaired.
                if (NetworkUtils.isWifiConnected(activity) && repository != null) {
                    repository.insert(new WiFiRepairBean(NetworkUtils.getSsid(activity),
                            System.currentTimeMillis(), 1));
                    retryCheck();
                } else {
                    ToastUtil.show("请开启WiFi后再进行检查！");
                }
            }
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        // Failure is only logged; no UI state changes.
        LogUtil.e(logTag, "errCode = " + errCode + " errMsg = " + errMsg);
    }

    /**
     * Updates one row in place; skipped once the host is gone.
     */
    public void refreshItemAt(int pos) {
        if (isActivityGone()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Releases the helper, unregisters the receiver from registerWifiReceiver and stops the button
     * countdown.
     */
    public void release() {
        if (safeHelper != null) {
            safeHelper.release();
        }
        if (activity != null && receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        cancelRetryTimer();
    }

    /**
     * Every restart path goes through this 300 ms delay before loadWifiDetect, and the host is
     * checked first.
     */
    public void retryCheck() {
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                if (isActivityGone()) {
                    return;
                }
                loadWifiDetect();
            }
        }, 300);
    }

    /**
     * Shows the final result: type above 0 is the risk screen, and any other value, including 0 or
     * negative, is the safe screen. It then refreshes the list and posts EventTipsFinish.
     */
    public void onLoadSuccess(int type) {
        LogUtil.d(logTag, "---loadWifiDetectSuccess---");
        if (isActivityGone() || safeDataList == null) {
            return;
        }
        // Marks a result as shown; the receiver's reconnect check depends on this.
        detectLoaded = true;
        if (startLayout != null && checkLayout != null) {
            startLayout.setVisibility(View.GONE);
            checkLayout.setVisibility(View.VISIBLE);
        }
        if (checkAnimView != null) {
            checkAnimView.pauseAnimation();
            checkAnimView.setVisibility(View.INVISIBLE);
        }
        if (checkTopLayout != null) {
            if (type > 0) {
                WiFiSafeBean.SafeDataBean bean = null;
                // Entry 1 is optional; without it the defaults "当前WiFi状态存在安全风险" and "立即优化" are
                // used.
                if (safeDataList.size() > 1) {
                    bean = safeDataList.get(1);
                }
                checkState = 2;
                String text = "当前WiFi状态存在安全风险";
                if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                    text = bean.getTitle();
                }
                if (checkText != null) {
                    checkText.setText(text);
                }
                text = "有风险";
                if (checkProgressText != null) {
                    checkProgressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    checkProgressText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wifi_safe_icon_unsafe, 0, 0, 0);
                    checkProgressText.setText(text);
                }

                if (checkTopLayout != null) {
                    checkTopLayout.setBackgroundColor(Color.parseColor("#FF5723"));
                }
                if (checkResultText != null) {
                    btnCountdown = 3;
                    checkResultText.setVisibility(View.VISIBLE);
                    checkResultText.setTextColor(Color.WHITE);
                    text = bean == null || TextUtils.isEmpty(bean.getBtn_text()) ? "立即优化" : bean.getBtn_text();
                    if (AppApplication.instance.isCloseAllAd()) {
                        checkResultText.setText(text);
                    } else {
                        // With ads active the button stays disabled and starts a countdown that
                        // ends by clicking itself, which in state 2 runs the repair path in
                        // onClick.
                        checkResultText.setEnabled(false);
                        checkResultText.setText(text + "(" + btnCountdown + ")");
                        startRetryCountdown(checkResultText, text);
                    }
                }
            } else {
                WiFiSafeBean.SafeDataBean bean = null;
                // checkState still holds the previous result here: after a repair pass entry 2
                // supplies the title, otherwise entry 3 does. If either index is missing, the
                // title falls back to "网络安全".
                if (checkState == 2 && safeDataList.size() > 2) {
                    bean = safeDataList.get(2);
                } else if (safeDataList.size() > 3) {
                    bean = safeDataList.get(3);
                }
                // On MainActivity or HomeActivity the state is 1 (recheck button); elsewhere it is
                // 0 (leave button).
                checkState = activity instanceof MainActivity || activity instanceof HomeActivity ? 1 : 0;
                String text = "网络安全";
                if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
                    text = bean.getTitle();
                }
                if (checkText != null) {
                    checkText.setText(text);
                }
                text = "网络安全";
                if (checkProgressText != null) {
                    checkProgressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    checkProgressText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wifi_safe_icon_safe, 0, 0, 0);
                    checkProgressText.setText(text);
                }
                if (checkTopLayout != null) {
                    checkTopLayout.setBackgroundResource(R.drawable.bg_shape_478aff);
                }
                if (checkResultText != null) {
                    checkResultText.setVisibility(View.VISIBLE);
                    checkResultText.setBackgroundResource(R.drawable.bg_shape_main_color_radius_30);
                    checkResultText.setTextColor(activity.getColor(R.color.white));
                    checkResultText.setText(checkState == 0 ? "立即上网" : "重新优化");
                }
                // The banner and the safe FlagEvent wait 500 ms, after the refreshList below has
                // shown the items.
                TaskScheduler.postDelayed(new Task() {
                    @Override
                    public void run() {
                        if (isActivityGone()) {
                            return;
                        }
                        addBannerToList();
                        if (postEvents) {
                            EventBus.getDefault().post(new FlagEvent(true));
                        }
                    }
                }, 500);
            }
        }
        refreshList();
        notifyTipsFinish();
    }

    /**
     * retryPending makes repeat calls no-ops while a countdown runs.
     */
    private void startRetryCountdown(TextView button, String text) {
        if (retryPending) {
            return;
        }
        cancelRetryTimer();
        retryPending = true;
        // With btnCountdown 3 the timer runs 3000 ms in 1 s steps; ticks show 3, 2 and so on while
        // the counter is decremented.
        retryTimer = new CountDownTimer(btnCountdown * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(text + "(" + btnCountdown + ")");
                btnCountdown--;
            }

            @Override
            public void onFinish() {
                cancelRetryTimer();
                button.setText(text);
                button.setEnabled(true);
                // Enables the button and clicks it, sending the result branch through onClick as a
                // user click would.
                button.performClick();
            }
        };
        retryTimer.start();
        // Sent once when the countdown starts, not when it ends.
        if (checkListener != null) {
            checkListener.onCheck(false);
        }
    }

    /**
     * Puts the cached banner at position 0 and scrolls to it; nothing happens when ads are closed
     * or no banner has loaded.
     */
    private void addBannerToList() {
        if (AppApplication.instance.isCloseAllAd()) {
            return;
        }
        if (bannerInfo != null) {
            listItems.add(0, bannerInfo);
            if (adapter != null) {
                adapter.setItems(listItems);
                adapter.notifyItemInserted(0);
            }
            if (resultList != null) {
                resultList.scrollToPosition(0);
            }
        }
    }

    /**
     * Clears checkStarted so checkAutoStart can start a new check.
     */
    private void onWifiReconnected() {
        if (isActivityGone()) {
            return;
        }
        checkStarted = false;
        checkAutoStart();
    }

    @Override
    public void onStateChanged(int action) {
        if (noWifiLayout == null || wifiLayout == null) {
            return;
        }
        // Action 1 shows the WiFi layout, 3 shows the no-WiFi layout, and other values change
        // nothing.
        switch (action) {
            case 1:
                noWifiLayout.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                noWifiLayout.setVisibility(View.VISIBLE);
                wifiLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts at most one check per connection through startListener.onStartCheck, and only while
     * WiFi is connected.
     */
    public void checkAutoStart() {
        if (checkStarted) {
            // Reads repository without a null check, so this path relies on onCreateView having
            // run.
            boolean check = repository.isRepaired(NetworkUtils.getSsid(activity));
            // A started flag is cleared again when the SSID has no repair record and a result is
            // showing, allowing a fresh check.
            if (!check && detectLoaded) {
                checkStarted = false;
            }
        }
        if (!checkStarted && NetworkUtils.isWifiConnected(activity)) {
            checkStarted = true;
            if (startListener != null) {
                startListener.onStartCheck();
            }
        }
    }

    @Override
    public void onAdLoaded(List<BannerAdInfo> mAdList) {
        if (isActivityGone()) {
            return;
        }
        // Keeps only the first ad; null or empty input clears any earlier banner.
        bannerInfo = mAdList == null || mAdList.isEmpty() ? null : mAdList.get(0);
    }

    /**
     * Rebinds the whole list and scrolls to the top after each fill or result.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.setItems(listItems);
            adapter.notifyDataSetChanged();
        }
        if (resultList != null) {
            resultList.scrollToPosition(0);
        }
    }
}
