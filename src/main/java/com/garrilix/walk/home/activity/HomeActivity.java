/*
 * Runs the app's home screen: a bottom tab bar built from tab configuration, plus the reward,
 * exit, update, permission and interstitial ad dialogs layered over it. onCreate builds the bar
 * from the cached tab list, checks the app status, shows the resident notification and schedules
 * the update check and ad presenter warm-up, then registers with EventBus and a battery receiver.
 * Later tab configuration arrives through TabDataPresenter into onSuccess, which rebuilds the bar
 * only when the list changed. The tab indexes recorded by initTabPositions are shared by
 * selectTab, the tab click handler and the sticky page event. onDestroy undoes the registrations
 * made in onCreate.
 */
package com.garrilix.walk.home.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter;
import com.garrilix.ad.msdk.presenter.FullScreenVideoPresenter;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.common.app.ActivityStack;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.AppUpdateEvent;
import com.garrilix.common.bean.walk.BatteryChangeEvent;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.bean.walk.EventShowCp;
import com.garrilix.common.bean.walk.EventShowNewUserRed;
import com.garrilix.common.bean.walk.ExitAppEvent;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.LogoutEvent;
import com.garrilix.common.bean.walk.RedPacketBean;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.common.event.BoolFlagEvent;
import com.garrilix.common.event.BoolParamEvent;
import com.garrilix.common.event.EmptyEvent;
import com.garrilix.common.event.TypeFlagEvent;
import com.garrilix.common.receiver.BatteryChangingReceiver;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.walk.dialog.DpFirstRewardDialogFragment;
import com.garrilix.walk.dialog.ExitRedDialogFragment;
import com.garrilix.walk.dialog.NewUserDialogFragment;
import com.garrilix.walk.dialog.RedPacketDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.dialog.SignRemindDialogFragment;
import com.garrilix.walk.dialog.StopAppServiceDialogFragment;
import com.garrilix.walk.home.view.tab.TabConfigHelper;
import com.garrilix.walk.notification.PowerNotifyHelper;
import com.garrilix.walk.plays.activity.AnswerIdiomActivity;
import com.garrilix.walk.plays.activity.AnswerKingActivity;
import com.garrilix.walk.update.AppUpdatePresenter;
import com.garrilix.walk.utils.ExitChecker;
import com.garrilix.walk.utils.GoldUtils;
import com.garrilix.walk.utils.calendarutil.CalendarChecker;
import com.garrilix.walk.utils.calendarutil.CalendarReminder;
import com.garrilix.walk.utils.calendarutil.CalendarSettings;
import com.next.easynavigation.view.EasyNavigationBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ActivityRegistry;
import unnamed.AdCallback;
import unnamed.AdReadyChecker;
import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.CacheManager;
import unnamed.ConfirmCallback;
import unnamed.CountDownCallback;
import unnamed.DateUtil;
import unnamed.DensityUtil;
import unnamed.DialogCloseListener;
import unnamed.DpRewardCallback;
import unnamed.DpRewardPresenter;
import unnamed.ExitRedPresenter;
import unnamed.GoldDialogListener;
import unnamed.LogUtil;
import unnamed.RedPacketPresenter;
import unnamed.ResultCallback;
import unnamed.SpHelper;
import unnamed.TabDataPresenter;
import unnamed.TabSelectListener;
import unnamed.TaskScheduler;
import unnamed.Task;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * 主页面
 */

public class HomeActivity extends BaseFragmentActivity implements EasyNavigationBar.u77c ,
        ResultCallback<TabConfigList>, GoldDialogListener,
        TabSelectListener {

    public static String TO_SJJS_KEY = "toSJJS";
    public static String TO_LLTAB_KEY = "toLLTab";
    /**
     * Time of the last back press that showed the exit toast; a second press less than 2000 ms
     * later exits instead.
     */
    private long lastBackPressTime = 0;
    private String TAG = "JLHomeActivity" ;

    public static boolean isFirstShow = true;
    /**
     * Set to 1 while the new-user or red-packet dialog is up and back to 0 when it closes;
     * onResume skips its update recheck unless this is 0. Static, so the value is shared by every
     * instance of this activity.
     */
    public static int dialogShowing = 0;

    /**
     * Read from preferences in onCreate, defaulting to 1.
     */
    private int toMainActivityState;
    private TabDataPresenter dataPresenter;

    private EasyNavigationBar navigationBar; //导航栏控件
    private TabConfigHelper tabHelper; //设置导航栏item的数据
    /**
     * Forces the first setupNavigationBar call to build the bar even if the helper reports no
     * change; cleared after that first build.
     */
    private boolean firstTabLoad = true;
    /**
     * Tab indexes in the current bar; -1 means that tab is absent. initTabPositions resets them
     * before each rebuild.
     */
    private int videoTabPosition = -1;
    private int zqTabPosition = -1;
    private int wifiTabPosition = -1;
    private int newsTabPosition = -1;
    private int ccyTabPosition = -1;
    private int idiomTabPosition = -1;
    private int kingTabPosition = -1;
    private int hbqTabPosition = -1;
    /**
     * Index of the last tab clicked; starts at 0 and is compared with videoTabPosition to decide
     * whether the video reward view shows.
     */
    private int currentTabIndex;
    /**
     * Unlike the other positions this defaults to 2, and is reset to 2 rather than -1 when no tab
     * with id 14 is configured.
     */
    private int chbTabPosition = 2;
    /**
     * Set by onStop; onResume only rechecks for an update once the activity has been stopped at
     * least once.
     */
    private boolean stopped ;
    /**
     * Fetched lazily by showAdVideo from the InteractionAdPresenter singleton.
     */
    private InteractionAdPresenter adPresenter;
    /** Battery broadcasts as BatteryChangeEvent, which refresh the resident notification (the tool edition's home registers its own in ChargePhoneFragment). */
    private BatteryChangingReceiver batteryReceiver;
    /**
     * Pops every activity on ActivityStack, this one included, which is how all exit paths in this
     * class close the app.
     */
    private void exitApp() {
        //退出app
        ActivityStack.getInstance().popAllActivities();
    }

    /**
     * 记录 各 tab 索引位置，方便后续使用
     */
    private void initTabPositions(TabConfigList data) {
        // Every index is reset before the scan so a tab dropped from the new config cannot keep an
        // index from the previous build.
        videoTabPosition = -1;
        newsTabPosition = -1;
        zqTabPosition = -1;
        ccyTabPosition = -1;
        chbTabPosition = 2;
        wifiTabPosition = -1;
        idiomTabPosition = -1;
        kingTabPosition = -1;
        hbqTabPosition = -1;
        // With no usable list, only the video index can be set, to 1, and only when AppConfig's
        // video_tab is 0; every other index stays -1 and the chb index stays 2.
        if (data == null || data.getList() == null || data.getList().isEmpty()) {
            if (AppConfig.instance.getVideo_tab() == 0) {
                videoTabPosition = 1;
            }
            return;
        }
        // The list index becomes the tab position, and a later item with the same id overwrites an
        // earlier one. Null items are skipped but still occupy an index. Example: ids [1, 3, 2, 4]
        // give zq 0, video 1, wifi 2, news 3.
        for (int i = 0; i < data.getList().size(); i++) {
            TabBean item = data.getList().get(i);
            if (item == null) continue;
            //视频
            if (item.getId() == 3) {
                videoTabPosition = i;
                //新闻
            } else if (item.getId() == 4) {
                newsTabPosition = i;
            } else if (item.getId() == 14) {
                chbTabPosition = i;
            } else if (item.getId() == 5) {
                ccyTabPosition = i;
            } else if (item.getId() == 1) {
                zqTabPosition = i;
                //wifi
            } else if (item.getId() == 2 || item.getId() == 16) {
                wifiTabPosition = i;
            } else if (item.getId() == 19) {
                idiomTabPosition = i;
            } else if (item.getId() == 20) {
                kingTabPosition = i;
            } else if (item.getId() == 21) {
                hbqTabPosition = i;
            }
        }
        LogUtil.d(TAG, "VideoPosition = " + videoTabPosition + " NewsPosition = " + newsTabPosition + " mCHBPosition = " + chbTabPosition + " mZQPosition = " + zqTabPosition);
    }


    /**
     * 显示常驻通知栏
     */
    private void showPowerNotify() {
        //通知栏消息
        boolean bShow = SpHelper.instance.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true);
        // The preference defaults to true, so the notification shows unless it was switched off.
        // This also runs on every BatteryChangeEvent, which refreshes the notification.
        if (bShow) {
            PowerNotifyHelper.instance.with(HomeActivity.this).show();
        }
    }

    /**
     * 当前 tab 为视频 tab 时显示刷视频view
     */
    private void showDpRewardView() {
        // Shows the reward view only when the current tab is the video tab. While videoTabPosition
        // is -1 this never matches, because currentTabIndex is never negative.
        if (videoTabPosition == currentTabIndex) {
            if (dpRewardPresenter != null) {
                LogUtil.d(TAG, "onResume mDpRewardPresenter showView ");
                dpRewardPresenter.show(this);
            }
        }
    }

    /**
     * 清缓存的方法
     * 在首页的onDestroy方法中调用
     * 如果发现缓存大于120就清理缓存
     */
    private void clearCacheIfLarge() {
        // The cache size is in MB; anything over 120 clears all caches. Exceptions are swallowed
        // so that onDestroy still finishes its remaining steps.
        try {
            int cacheSize = CacheManager.getTotalCacheSizeMb(this);
            if (cacheSize > 120) {
                CacheManager.clearAllCache(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出首页直接领取
     */
    private void requestExitRedPacket() {
        // The presenter is created once and reused. Its success callback records today's date
        // under KEY_EXIT_RED and then shows the returned gold, assuming the payload is a GoldBean.
        if (exitRedPresenter == null) {
            exitRedPresenter = new ExitRedPresenter(new ResultCallback() {
                @Override
                public void onError(String msg, int status) {
                    ToastUtil.show(msg);
                }

                @Override
                public void onSuccess(Object obj, int status) {
                    //记录领取日期
                    SpHelper.instance.putString("KEY_EXIT_RED", DateUtil.today());
                    GoldBean data = (GoldBean) obj;
                    showGoldDialog(data.getGold());
                }
            });
        }
        exitRedPresenter.request(UserManager.getInstance().getUserId());
    }

    /**
     * True once the activity is finishing or destroyed. Dialog and fragment work is skipped then,
     * because a fragment transaction would run against a dead activity.
     */
    private boolean isActivityInvalid() {
        return isFinishing() || isDestroyed();
    }

    /**
     * 刷视频首次奖励弹窗
     */
    private DpFirstRewardDialogFragment dpFirstRewardDialog;

    /**
     * Needs the preference flag (default true) and AdReadyChecker to allow it. The fragment
     * instance is reused and shown again only when it is not already active. The confirm callback
     * is set on every call, replacing the previous one.
     */
    private void showDpFirstRewardDialog() {
        if (isFinishing() || isActivityInvalid() ) return;
        if (!SpHelper.instance.getBoolean("KEY_SHOW_DP_FIRST_REWARD_DIALOG", true)) {
            return;
        }

        if (AdReadyChecker.isDpFirstRewardReady()) {
            if (dpFirstRewardDialog == null) {
                dpFirstRewardDialog = DpFirstRewardDialogFragment.newInstance();
                dpFirstRewardDialog.show(getSupportFragmentManager(), "FirstRewardDialog");
            } else {
                if (!dpFirstRewardDialog.isActive()) {
                    dpFirstRewardDialog.show(getSupportFragmentManager(), "FirstRewardDialog");
                }
            }
            dpFirstRewardDialog.setConfirmCallback(new ConfirmCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    if (dpRewardPresenter != null) {
                        dpRewardPresenter.requestReward(new DpRewardCallback() {
                            @Override
                            public void onSuccess(DpRewardData data, String message) {
                                // The reward request is asynchronous, so the activity may have
                                // closed by the time it answers.
                                if (isFinishing() || isActivityInvalid()) return;
                                if (data != null) {
                                    // The raw gold in the response goes through
                                    // GoldUtils.convertGold before it is shown.
                                    showGoldDialog(GoldUtils.convertGold(data.getGold()));
                                }
                            }

                            @Override
                            public void onError(String message) {
                                if (isFinishing() || isActivityInvalid()) return;
                            }
                        });
                        // Reported right after the request is sent, without waiting for its
                        // result.
                        dpRewardPresenter.reportEvent("第一次刷视频", "2");
                    }
                }
            });
        }
    }

    private ExitRedPresenter exitRedPresenter;
    /**
     * Holds the did from the last new-user red packet response.
     */
    private String redPacketDid;

    /**
     * 新人奖励
     */
    private RedPacketDialogFragment redPacketDialog;

    /**
     * The dialog is shown after a 200 ms delay and only if the activity is still alive and
     * AdReadyChecker allows it. Closing it resets dialogShowing and then shows the interstitial
     * for scene 1001.
     */
    private void showNewUserRedPacket(RedPacketBean redPacketBean) {
        LogUtil.i("NewUserToAds ", "---新用户获得奖励，红包弹窗---");
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed() ) return;
                if (!AdReadyChecker.isDialogReadyRedPacket()) return;
                dialogShowing = 1;
                if (redPacketDialog == null) {
                    redPacketDialog = RedPacketDialogFragment.newInstance();
                    redPacketDialog.showRedPacket(getSupportFragmentManager(), "RedPacketDialog", redPacketBean);
                } else {
                    redPacketDialog.showRedPacket(getSupportFragmentManager(), "RedPacketDialog", redPacketBean);
                }
                // The close listener is set after the show call, on the same reused instance.
                redPacketDialog.setCloseListener(new DialogCloseListener() {
                    @Override
                    public void onClose() {
                        dialogShowing = 0;
                        showAdVideo(1001);
                    }
                });
            }
        }, 200);

    }


    /**
     * 新人领额外红包
     */
    private RedPacketPresenter redPacketPresenter;

    /**
     * Runs on every onResume. It shows the new-user dialog only for a user whose isNew is non-zero
     * and whose KEY_NEW_USER_RED flag is still false. Otherwise it posts BoolFlagEvent(true) after
     * one second.
     */
    private void checkNewUserRedPacket() {
        if (AppConfig.instance.getUserData() != null && AppConfig.instance.getUserData().getIsNew() != 0 && !SpHelper.instance.getBoolean("KEY_NEW_USER_RED", false)) {
            Analytics.getInstance().onEvent(AppApplication.instance, "count_show_new_user_red");
            showNewUserRedDialog();
        } else {
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new BoolFlagEvent(true));
                }
            }, 1000);

        }
    }

    /**
     * 刷新导航
     *
     */
    private void refreshTabs(TabConfigList data) {
        setupNavigationBar(data);
    }

    /**
     * Returns quietly while the bar or the helper is missing. After the first build, it rebuilds
     * only when the helper reports that the tab list changed, so repeated identical configs leave
     * the bar and its fragments alone.
     */
    private void setupNavigationBar(TabConfigList data) {
        if (navigationBar == null) return;
        if (tabHelper == null) return;
        if (!firstTabLoad && !tabHelper.isTabListChanged(data)) {
            return;
        }
        firstTabLoad = false;

        //保存基本数据 (keeps in data only the tabs that have a page, so list positions are tab positions)
        tabHelper.setTabList(data);
        //记录 各 tab 索引位置，方便后续使用
        initTabPositions(data);

        //将tabHelper config里面的数据设置进去
        navigationBar.ᜩ();
        navigationBar.ᝇ(tabHelper.getFragments());
        navigationBar.ᜯ(tabHelper.getTitles());
        navigationBar.ణ(tabHelper.getIconNormal());
        navigationBar.ᇸ(tabHelper.getIconSelected());
        navigationBar.ɢ(getSupportFragmentManager());

        //具体页面上怎么显示
        navigationBar
                .ඇ(24)
                .฿(11)
                .ړ(12)
                .ᔏ(true)
                .ʱ(2)
                .ᆑ(Color.parseColor("#282828"))
                .ჽ(Color.parseColor("#38C06E"))
                .ϰ(ImageView.ScaleType.CENTER_INSIDE)
                .ᔠ(Color.parseColor("#FFFFFF"))
                .അ(this)
                .ᓠ(false)
                .Ꭸ(true)
                .ϗ(0)
                .ჷ(60)
                .එ(2)
                .ཋ(Color.parseColor("#e5e5e5"))
                .ᡰ(true)
                .ᐍ(-3)
                .ᕆ(-3)
                .Ӟ(6)
                .ᐤ(-10)
                .ሑ(-10)
                .ࡑ(9)
                .ᗑ(18)
                .ག(Color.parseColor("#F75758"))
                .ᇷ(5)
                .ጔ(50.0f)
                .ז(40.0f)
                .इ(2);

        // The callback re-applies selectTab(..., true) to the video and zq tabs. Only indexes
        // above 0 qualify, so one of those tabs sitting at index 0 is skipped.
        navigationBar.ᐛ(new EasyNavigationBar.u5e1() {
            @Override
            public void Ⴗ() {
                if (videoTabPosition > 0) {
                    selectTab(videoTabPosition, true);
                }
                if (zqTabPosition > 0) {
                    selectTab(zqTabPosition, true);
                }
            }
        });
        navigationBar.ᘱ();
    }

    /**
     * 延时检查应用更新
     */
    private void delayUpdateApp() {
        // First update check, made 2 s after onCreate with an empty source.
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                LogUtil.d(TAG, "postUIDelay updateApp");
                checkAppUpdate("");
            }
        }, 2000);
    }

    /**
     * 初始化导航栏
     */
    private void initNavigationBar() {
        // The helper must exist before setupNavigationBar, which returns early without it.
        tabHelper = new TabConfigHelper(this);
        //查找导航栏id
        navigationBar = (EasyNavigationBar) findViewById(R.id.navigationBar);

        // The first build uses the tab list cached in AppConfig, so the bar appears before any
        // network tab config arrives; firstTabLoad makes sure this build runs.
        TabConfigList tabConfig = new TabConfigList();
        tabConfig.setList(AppConfig.instance.getTab_list());
        setupNavigationBar(tabConfig);

    }

    /**
     * 新人红包弹窗
     */
    private NewUserDialogFragment newUserDialog;

    /**
     * 显示新人红包弹窗
     */
    private void showNewUserRedDialog() {
        // Shown after a 500 ms delay and only when user data exists and AdReadyChecker allows it.
        // The fragment is reused and shown again only when not already shown.
        LogUtil.i("NewUserToAds ", "---显示新人红包弹窗---");
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed() ) return;
                if (AppConfig.instance.getUserData() == null) return;
                if (!AdReadyChecker.isNewUserReady()) return;
                dialogShowing = 1;
                if (newUserDialog == null) {
                    newUserDialog = NewUserDialogFragment.newInstance();
                    newUserDialog.showWithCoinText(getSupportFragmentManager(), "NewUserDialog", AppConfig.instance.getUserData().getMoney());
                } else {
                    if (!newUserDialog.isShown()) {
                        newUserDialog.showWithCoinText(getSupportFragmentManager(), "NewUserDialog", AppConfig.instance.getUserData().getMoney());
                    }
                }
                // Clearing the new-user flags makes the isNew check in checkNewUserRedPacket fail
                // on the next onResume, so this dialog is not offered again.
                AppConfig.instance.setNewConfig(false);
                if (AppConfig.instance.getUserData() != null) {
                    AppConfig.instance.getUserData().setIsNew(0);
                }
                newUserDialog.setDismissListener(new CountDownCallback() {
                    @Override
                    public void onCountDown(int seconds, String formattedTime) {
                        // Only when the double-red-packet setting is 0 does this callback end the
                        // dialog flow: it resets dialogShowing, checks for an update and posts a
                        // home refresh 200 ms later.
                        if (AppConfig.instance.getNuser_double_red_packet() == 0) {
                            dialogShowing = 0;
                            checkAppUpdate("");
                            TaskScheduler.postDelayed(new Task() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                                }
                            }, 200);
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * 检查应用状态
     */
    private void checkAppStatus() {
        // Status 2 shows the stop-service dialog with the stop URL, and status 3 opens that URL in
        // WebViewActivity and then exits. Any other status does nothing. With an empty URL, status
        // 2 shows nothing, but status 3 still exits.
        if (AppConfig.instance.getApp_status() == 2) {
            String url = AppConfig.instance.getApp_stop_url();
            if (!TextUtils.isEmpty(url)) {
                StopAppServiceDialogFragment dialog = StopAppServiceDialogFragment.newInstance();
                if (!dialog.isActive()) {
                    dialog.showWithUrl(getSupportFragmentManager(), TAG, url);
                }
            }
        } else if (AppConfig.instance.getApp_status() == 3) {
            String url = AppConfig.instance.getApp_stop_url();
            if (!TextUtils.isEmpty(url)) {
                // The extras are passed under the keys Url, Title and Task.
                Intent body = new Intent(this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", url);
                bundle.putString("Title", "");
                bundle.putString("Task", "H5");
                body.putExtras(bundle);
                startActivity(body);
            }
            exitApp();
        }
    }

    /**
     * 底部tab选中
     */
    private void selectTab(int position, boolean selected) {
        // Nothing is done unless at least one of the video and zq tabs exists. Example with video
        // 1 and zq 3: clicking tab 1 calls the bar with (1, false) then (3, true), and clicking
        // tab 0 calls it with (1, true) and (3, true). With selected true, the given position gets
        // true only if it is the video or zq tab.
        if (navigationBar == null) return;
        if (videoTabPosition == -1 && zqTabPosition == -1) return;
        if (selected) {
            if (position == videoTabPosition || position == zqTabPosition) {
                navigationBar.ᅊ(position, true);
            } else {
                navigationBar.ᅊ(position, false);
            }
        } else {
            if (position == videoTabPosition) {
                navigationBar.ᅊ(videoTabPosition, false);
                if (zqTabPosition > 0) {
                    navigationBar.ᅊ(zqTabPosition, true);
                }
            } else if (position == zqTabPosition) {
                navigationBar.ᅊ(zqTabPosition, false);
                if (videoTabPosition > 0) {
                    navigationBar.ᅊ(videoTabPosition, true);
                }
            } else {
                if (videoTabPosition > 0) {
                    navigationBar.ᅊ(videoTabPosition, true);
                }
                if (zqTabPosition > 0) {
                    navigationBar.ᅊ(zqTabPosition, true);
                }
            }
        }
    }

    private ShowGoldDialogFragment showGoldDialog;

    /**
     * Skipped while the activity is closing or AdReadyChecker refuses. The gold is passed as a
     * string with the source label, on a reused fragment that is shown only when not already
     * visible.
     */
    private void showGoldDialog(int gold) {
        if (isActivityInvalid()) return;
        if (!AdReadyChecker.isGoldReady()) return;
        if (showGoldDialog == null) {
            showGoldDialog = ShowGoldDialogFragment.newInstance();
            showGoldDialog.setRewardArgs(gold + "", 0, true,"首页界面弹窗");
            showGoldDialog.show(getSupportFragmentManager(), TAG);
        } else {
            if (!showGoldDialog.isShown()) {
                showGoldDialog.setRewardArgs(gold + "", 0, true,"首页界面弹窗");
                showGoldDialog.show(getSupportFragmentManager(), TAG);
            }
        }
        showGoldDialog.setCloseListener(new DialogCloseListener() {
            @Override
            public void onClose() {
            }
        });
    }

    private ExitRedDialogFragment exitRedDialog;

    /**
     * The fragment is reused and shown only when not already visible, and only if AdReadyChecker
     * allows it. On close, the first time with the calendar switch on adds a reminder and records
     * that in preferences instead of exiting. Later closes, or any close with the switch off, exit
     * the app.
     */
    private void showExitRedDialog() {
        if (!AdReadyChecker.isDialogReadyExit()) return;

        if (exitRedDialog == null) {
            exitRedDialog = ExitRedDialogFragment.newInstance();
            exitRedDialog.show(getSupportFragmentManager(), TAG);
        } else {
            if (!exitRedDialog.isShown()) {
                exitRedDialog.show(getSupportFragmentManager(), TAG);
            }
        }
        exitRedDialog.setCloseListener(new DialogCloseListener() {
            @Override
            public void onClose() {
                if (!SpHelper.instance.getBoolean("添加提醒", false) && AppConfig.instance.isRili_switch()) {
                    CalendarReminder mCalendarReminder = new CalendarReminder();
                    // 39321 is also the request code that onRequestPermissionsResult handles for
                    // the calendar permission.
                    mCalendarReminder.addReminder(39321, HomeActivity.this, true);
                    SpHelper.instance.putBoolean("添加提醒", true);
                } else {
                    exitApp();
                }
            }
        });
    }

    @Override
    public void onShowGold(int gold) {
        // Callback from the gold dialog listener; it goes through the same checks as every other
        // gold popup.
        showGoldDialog(gold);
    }

    /**
     * 不保存 fragment 状态
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // After super saves state, the fragment state under the support library key is replaced
        // with null. A recreated activity therefore starts without the old tab fragments, and
        // initNavigationBar builds fresh ones.
        super.onSaveInstanceState(outState);
        final String KEY = "android:support:fragments";
        outState.putParcelable(KEY, null);
    }


    private void onIntentChecked() {
        if (toMainActivityState == 1) {
        }
    }


    //刷视频奖励控制
    private DpRewardPresenter dpRewardPresenter;

    /**
     * A red switch of 1 skips everything here, including the full-screen video warm-up. The reward
     * presenter is created only when DateUtil.hasRecord(13) is false, and it starts hidden until
     * the video or news tab shows it. The FullScreenVideoPresenter singleton is created here so it
     * is ready later.
     */
    private void initDpReward() {
        if (AppConfig.instance.getRedSwitch() == 1) return;
        if (!DateUtil.hasRecord(13)) {
            dpRewardPresenter = DpRewardPresenter.create(this);
            dpRewardPresenter.init(null);
            dpRewardPresenter.bind(this);
            dpRewardPresenter.hide();
        }
        FullScreenVideoPresenter.getInstance(HomeActivity.this);
    }

    /**
     * The presenter is created once and reused. The source is "" from the start-up, resume and
     * new-user paths and "3" from AppUpdateEvent.
     */
    private void checkAppUpdate(String source) {
        LogUtil.w("AppUpdatePresenter", "initUpdateApp ");
        if (updatePresenter == null) {
            updatePresenter = new AppUpdatePresenter(this);
        }
        updatePresenter.checkUpdate(source);
    }

    /**
     * 监听应用更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpdateEvent(AppUpdateEvent typeEvent) {
        // An update event makes a second check 2 s later with source "3"; events whose isUpdate is
        // false are ignored.
        if (isFinishing() || isDestroyed() ) return;
        if (typeEvent == null) return;
        if (typeEvent.isUpdate()) {

            LogUtil.d(TAG, "onAppUpdateEvent mUpdatePresenter");
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    checkAppUpdate("3");
                }
            }, 2000);
        }
    }

    /**
     * 权限申请弹窗
     */
    private PopupWindow permissionTipsPopup ;
    /**
     * Does nothing without a window. The popup is focusable, and its touch interceptor returns
     * false so touches go on to normal handling. It sits 50 dp below the top of the decor view. A
     * failing show is caught, and onRequestPermissionsResult dismisses the popup for request code
     * 1000.
     */
    private void showPermissionTips() {
        if (getWindow() == null) return;
        View v = LayoutInflater.from(this).inflate(R.layout.permissions_tips, null);
        TextView textTv =  v.findViewById(R.id.textTv);
        textTv.setText("为了能正常读取设备号码，保证您能正常保存图片、视频或者缓存信息到手机上使用，我们会向系统申请“读取手机状态和写入外部存储卡权限”。");
        permissionTipsPopup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        permissionTipsPopup.setTouchable(true);
        permissionTipsPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        permissionTipsPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        try {
            permissionTipsPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dpToPx(this, 50.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private AppUpdatePresenter updatePresenter;


    /**
     * 按场景展示插屏广告
     */
    private void showAdVideo(int sceneId) {

        // The singleton's callback is replaced on every call, so only the latest scene's handlers
        // run. Close posts EventShowCp(false) and BoolFlagEvent(true), then a home refresh after
        // 200 ms; show and hide post EventShowCp(true) and (false).
        if (adPresenter == null) {
            adPresenter = InteractionAdPresenter.getInstance(HomeActivity.this);
        }

        adPresenter.setAdCallback(new AdCallback() {
            @Override
            public void onAdClose() {
                EventBus.getDefault().post(new EventShowCp(false));
                EventBus.getDefault().post(new BoolFlagEvent(true));
                TaskScheduler.postDelayed(new Task() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                    }
                }, 200);
            }

            @Override
            public void onAdShow() {
                EventBus.getDefault().post(new EventShowCp(true));
            }

            @Override
            public void onAdHide() {
                EventBus.getDefault().post(new EventShowCp(false));
            }
        });
        adPresenter.showForScene(this, sceneId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDpRewardEvent(TypeFlagEvent typeEvent) {
        if (isFinishing() || isDestroyed() ) return;
        if (typeEvent == null) return;
        if (dpRewardPresenter != null && typeEvent.getType() == 1) {
            dpRewardPresenter.setEnabled(typeEvent.isEnabled());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserRedPacketEvent(BoolParamEvent typeEvent) {
        if (isFinishing()|| isDestroyed() ) return;
        if (typeEvent == null) return;
        String newUserId = UserManager.getInstance().getUserId();
        if (redPacketPresenter == null) {
            redPacketPresenter = new RedPacketPresenter(new ResultCallback<RedPacketBean>() {
                @Override
                public void onError(String msg, int status) {
                    LogUtil.d(TAG, "errMsg = " + msg);
                    EventBus.getDefault().post(new BoolFlagEvent(true));
                }

                @Override
                public void onSuccess(RedPacketBean redPacketBean, int status) {
                    if (redPacketBean == null) return;
                    redPacketDid = redPacketBean.getDid();
                    LogUtil.d(TAG, "did = " + redPacketBean.getDid() + " gold = " + redPacketBean.getHongbao_gold());
                    showNewUserRedPacket(redPacketBean);
                }
            });
        }
        redPacketPresenter.requestRedPacket(newUserId);

        if (newUserDialog != null && newUserDialog.isShown()) {
            newUserDialog.dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNewUserRedEvent(EventShowNewUserRed eventShowCp) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppEvent(ExitAppEvent typeEvent) {
        if (isFinishing() || isDestroyed() ) return;
        if (typeEvent == null) return;
        if (typeEvent.isExit()) {
            exitApp();
            LogUtil.w(TAG, "ExitAppEvent");
        } else {
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    showSignRemindDialog();
                }
            }, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEventEvent(LogoutEvent typeEvent) {
        if (typeEvent == null) return;
        exitApp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppRedEvent(EmptyEvent typeEvent) {
        if (typeEvent == null) return;
        requestExitRedPacket();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabConfigEvent(TabConfigEvent typeEvent) {
        if (isFinishing() || isDestroyed() ) return;
        if (typeEvent == null) return;
        loadTabData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChangeEvent(BatteryChangeEvent event) {
        if (event != null) {
            //显示常驻通知栏
            showPowerNotify();
        }
    }

    private void pauseDpReward() {
        if (dpRewardPresenter != null) {
            dpRewardPresenter.pause();
        }
    }

    /**
     * Because the event is sticky, registering in onCreate delivers one posted earlier. It is
     * removed first, so it is consumed once even when the checks below return early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onHomeViewPageEvent(HomeViewPageEvent typeEvent) {
        EventBus.getDefault().removeStickyEvent(typeEvent);
        if (isFinishing() || isDestroyed()) return;
        if (typeEvent == null || navigationBar == null) return;
        // The idiom and answer pages open as activities when no such tab exists. The hbq and video
        // pages need an index above 0. Anything else, including an hbq event with no hbq tab,
        // passes the event's raw position to the bar as a tab index.
        if (typeEvent.getPosition() == HomeViewPageEvent.HOME_CCY_PAGE) {
            if (idiomTabPosition < 0) {
                startActivity(new Intent(this, AnswerIdiomActivity.class));
            } else {
                navigationBar.ᘃ(idiomTabPosition, false);
            }
        } else if (typeEvent.getPosition() == HomeViewPageEvent.HOME_DT_PAGE) {
            if (kingTabPosition < 0) {
                startActivity(new Intent(this, AnswerKingActivity.class));
            } else {
                navigationBar.ᘃ(kingTabPosition, false);
            }
        } else if (typeEvent.getPosition() == HomeViewPageEvent.HOME_HBQ_PAGE && hbqTabPosition > 0) {
            navigationBar.ᘃ(hbqTabPosition, false);

        } else if (typeEvent.getPosition() == HomeViewPageEvent.HOME_VIDEO_PAGE && videoTabPosition > 0) {
            navigationBar.ᘃ(videoTabPosition, false);
            if (dpRewardPresenter != null) {
                dpRewardPresenter.show(this);
            }
        } else {
            navigationBar.ᘃ(typeEvent.getPosition(), false);
        }
        LogUtil.w(TAG, "onHomeViewPageEvent Position = " + typeEvent.getPosition());
    }

    @Override
    public void onBackPressed() {
        if (!DateUtil.hasRecord(4) && AppConfig.instance.isXjhb_switch()) {
            showExitRedDialog();
        } else {
            if (SpHelper.instance.getBoolean("KEY_NO_SHOW_REMIND_DIALOG", false)) {
                if (ExitChecker.canExit()) {
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        ToastUtil.show(R.string.biz_exit_app);
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        exitApp();
                    }
                } else {
                    showSignRemindDialog();
                }
            } else {
                showSignRemindDialog();
            }
        }
    }


    private SignRemindDialogFragment signRemindDialog;

    /**
     * AdReadyChecker may block the dialog. The fragment is reused and shown only when not already
     * visible.
     */
    private void showSignRemindDialog() {
        if (!AdReadyChecker.isDialogReadyExit()) return;

        if (signRemindDialog == null) {
            signRemindDialog = SignRemindDialogFragment.newInstance();
            signRemindDialog.show(getSupportFragmentManager(), TAG);
        } else {
            if (!signRemindDialog.isShown()) {
                signRemindDialog.show(getSupportFragmentManager(), TAG);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new thread policy allows network calls on the main thread.
        StrictMode.setThreadPolicy(new StrictMode
                .ThreadPolicy
                .Builder()
                .permitNetwork()
                .build());
        ActivityRegistry.register(getApplication(), this);
        // The layout must be set before initNavigationBar, which looks up the bar by id.
        setContentView(R.layout.activity_home);

        initNavigationBar();

        checkAppStatus();

        toMainActivityState = SpHelper.instance.getInt("KEY_TO_MAIN_ACTIVITY", 1);

        onIntentChecked();

        //显示常驻通知栏
        showPowerNotify();
        delayUpdateApp();
        Analytics.getInstance().onEvent(this, "count_into_home");
        // Registration happens after the bar is built, so a sticky HomeViewPageEvent delivered
        // during registration finds navigationBar set and the tab positions recorded.
        EventBus.getDefault().register(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering, as well as connect and disconnect changes.
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        batteryReceiver = new BatteryChangingReceiver();
        registerReceiver(batteryReceiver, batteryFilter);
        // The three ad presenter singletons are created 600 ms after start, unless all ads are
        // turned off.
        if (!AppApplication.instance.isCloseAllAd()) {
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    Log.e(TAG, "VideoPresenter getInstance ... ");
                    AdPresenter.getInstance(HomeActivity.this);
                    FeedAdNativeSinglePresenter.getInstance(HomeActivity.this);
                    InteractionAdPresenter.getInstance(HomeActivity.this);
                }
            }, 600);
        }
        Log.e(TAG, "VideoPresenter Activity onCreate ");
        initDpReward();
    }

    @Override
    protected void onDestroy() {
        // Each registration made in onCreate is undone here: the receiver and EventBus are
        // unregistered and the ad presenters are destroyed or released. The cache trim runs
        // afterwards, and the privacy flag is reset.
        super.onDestroy();
        if (dpRewardPresenter != null) {
            dpRewardPresenter.release();
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(batteryReceiver);
        AdPresenter.getInstance(this).destroy();
        //销毁自渲染
        FeedAdNativeSinglePresenter.getInstance(this).release();
        clearCacheIfLarge();
        AppApplication.instance.setPrivacyAgreed(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the one that
        // first started the activity.
        setIntent(intent);
        onIntentChecked();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The privacy flag is reset on every resume, as in onDestroy.
        AppApplication.instance.setPrivacyAgreed(false);
        checkNewUserRedPacket();
        Log.e(TAG, "VideoPresenter Activity onResume ");
        // An update is rechecked only when the presenter is ready, the activity has been stopped
        // before and no new-user dialog is showing.
        if (updatePresenter != null && updatePresenter.isReady) {
            if (stopped && dialogShowing == 0) {
                LogUtil.d(TAG, "onResume mUpdatePresenter");
                checkAppUpdate("");
            }
        }
        showDpRewardView();
        // The permission request itself waits 3 s after this call.
        requestPhonePermissions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        LogUtil.d(TAG, "onStop mUpdatePresenter");
    }

    @Override
    public void onPauseDpReward() {
        pauseDpReward();
    }

    @Override
    public void onError(String errMsg, int status) {
        Log.e(TAG, "errMsg = " + errMsg + " status = " + status);
    }

    @Override
    public void onSuccess(TabConfigList data, int status) {
        // Null data is ignored, so the bar keeps its last build.
        if (isFinishing() || isDestroyed()) return;
        if (data == null) return;
        refreshTabs(data);
    }

    public void loadTabData() {
        // AdReadyChecker may block the load. The presenter is created once and reused with the
        // current user id.
        if (AdReadyChecker.isLoadTabReady()) {
            String uid = UserManager.getInstance().getUserId();
            if (dataPresenter == null) {
                dataPresenter = new TabDataPresenter(this);
            }
            dataPresenter.load(uid);
        }
    }

    @Override
    public boolean ኤ(View tabView, int position) {
        currentTabIndex = position;
        selectTab(position, false);
        //tab点击开屏
        if (AppConfig.instance.isAppOpenScreenSwitch()) {
            //wifi
            if (position == 1) {
                if (!DateUtil.hasRecord(1005)) {
                    Intent intent = new Intent(this, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 13);
                    startActivity(intent);
                    SpHelper.instance.putString("KEY_HOME_TAB_WIFI", DateUtil.today());

                }
            } else if (position == 2) {
                if (!DateUtil.hasRecord(1006)) {
                    Intent intent = new Intent(this, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 13);
                    startActivity(intent);
                    SpHelper.instance.putString("KEY_HOME_TAB_VIDEO", DateUtil.today());
                }
            } else if (position == 3) {
                if (!DateUtil.hasRecord(1007)) {
                    Intent intent = new Intent(this, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 13);
                    startActivity(intent);
                    SpHelper.instance.putString("KEY_HOME_TAB_CCY", DateUtil.today());
                }
                //我的
            } else if (position == 4) {
                if (!DateUtil.hasRecord(1008)) {
                    Intent intent = new Intent(this, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_POSITION, 13);
                    startActivity(intent);
                    SpHelper.instance.putString("KEY_HOME_TAB_ME", DateUtil.today());
                }
            }
        }

        if (position == wifiTabPosition) {
            Analytics.getInstance().onEvent(AppApplication.instance, "count_wifi_tab");
        } else if (position == zqTabPosition) {
            Analytics.getInstance().onEvent(AppApplication.instance, "count_click_llz");
        }else if (position == videoTabPosition) {
            Analytics.getInstance().onEvent(AppApplication.instance, "count_video_tab");
        }else if (position == ccyTabPosition) {
            Analytics.getInstance().onEvent(AppApplication.instance, "count_click_tab_ccy");
        } else if (position == newsTabPosition) {
            Analytics.getInstance().onEvent(AppApplication.instance, "count_click_news");
        }
        if (dpRewardPresenter != null) {
            // When neither the video nor the news tab exists, the reward view is left as it is.
            if (videoTabPosition != -1 || newsTabPosition != -1) {
                if (position != videoTabPosition && position != newsTabPosition) {
                    dpRewardPresenter.hide();
                } else {
                    dpRewardPresenter.show(this);
                }
                if (position == videoTabPosition) {
                    showDpFirstRewardDialog();
                }
            }
        }
        return false;
    }

    @Override
    public boolean ಽ(View tabView, int position) {
        return false;
    }

    @TargetApi(23)
    public void requestPhonePermissions() {
        Task t = new Task() {
            @Override
            public void run() {
                if (!DateUtil.canRequestPermissions()) return;
                if (isActivityInvalid() || isFinishing()) return;
                List<String> permissionList = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (permissionList.size() > 0) {
                    showPermissionTips();
                    String[] permissionArray = new String[permissionList.size()];
                    permissionList.toArray(permissionArray);
                    requestPermissions(permissionArray, 1000);
                }
            }
        };
        TaskScheduler.postDelayed(t, 3000);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 39321 is the calendar reminder request. When granted, an io-thread check adds the
        // reminder if none exists. The main thread opens the calendar settings page only when a
        // reminder already existed. When denied, the reminder flag is reset to false and the
        // settings page opens.
        if (requestCode == 39321) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        boolean hasReminder = CalendarChecker.hasReminder(HomeActivity.this);
                        if (!hasReminder) {
                            CalendarReminder mCalendarReminder = new CalendarReminder();
                            mCalendarReminder.addReminder(39321, HomeActivity.this, true);
                            emitter.onNext(true);
                        } else {
                            emitter.onNext(false);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean hasAlarm) throws Exception {
                                if (!hasAlarm) {
                                    CalendarSettings.openPage(HomeActivity.this);
                                }
                            }
                        });
            } else {
                SpHelper.instance.putBoolean("添加提醒", false);
                CalendarSettings.openPage(this);
            }
        }
        // Code 1000 dismisses the permission tip popup, whatever the user chose.
        if (requestCode == 1000) {
            //关闭弹窗
            if (permissionTipsPopup != null) {
                permissionTipsPopup.dismiss();
            }
        }
    }
}
