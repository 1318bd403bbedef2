/*
 * Builds a settings screen whose rows come from a serialized feature list in the launching intent,
 * plus fixed views for a notification-bar switch, account deletion, logout and back. The "isTool"
 * extra changes the title, hides the notification row, changes the deletion warning text and makes
 * back a plain pop instead of a return to HomeActivity. Row taps reach onClick, which reads each
 * row's tagged entity and opens the update check, calendar deletion, DispatchActivity or
 * WebViewActivity. The deletion and post-deletion dialogs keep their confirm buttons disabled
 * behind one-second countdowns posted through TaskScheduler, and a confirmed exit logs out, posts
 * a LogoutEvent and ends the process.
 */
package com.garrilix.walk.home.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.LogoutEvent;
import com.garrilix.common.bean.walk.NetworkChangeEvent;
import com.garrilix.common.dialog.BaseDialog;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseActivity;
import com.garrilix.walk.update.AppUpdatePresenter;
import com.garrilix.walk.utils.LinkUtils;
import com.garrilix.walk.utils.calendarutil.CalendarHelper;
import com.garrilix.walk.widget.BarView;
import com.garrilix.common.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.AppConfig;
import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.LogUtil;
import unnamed.ResultCallback;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.UnitUtil;
import unnamed.UserManager;
import unnamed.AccountDestroyRequest;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the deletion confirmation dialog so showDestroyAccountExitDialog can dismiss it once
     * deletion completes; the other two dialog methods use same-named locals that do not touch
     * this field.
     */
    private BaseDialog confirmDialog;
    /**
     * Seconds left before tvConfirmExit is enabled; startExitCountdown decrements it once per
     * second until it drops below zero.
     */
    private int exitDialogCountdown;
    private Button tvConfirmExit;
    /**
     * Shown while AccountDestroyRequest runs and dismissed in either callback.
     */
    private LoadingDialog loadingDialog;

    /**
     * Only assigned, inside the delayed task that runs after the notification switch is turned
     * off.
     */
    private NotificationManager notificationManager;

    /**
     * Read from the "isTool" intent extra in initView, defaulting to false when absent.
     */
    private boolean isToolMode = false;
    /**
     * Created on the first update check and reused on later ones.
     */
    private AppUpdatePresenter appUpdater;

    private Button tvConfirmDestroy;
    /**
     * Reset to 5 each time the deletion dialog opens; startDestroyCountdown enables
     * tvConfirmDestroy once it goes negative.
     */
    private int destroyDialogCountdown;
    /**
     * Generation counter bumped on every showDestroyAccountDialog; each pending tick captures the
     * value it started with and stops if a newer dialog has begun, so reopening the dialog never
     * leaves two chains decrementing the same counter.
     */
    private int destroyCountdownRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        initImmersionBar();
        initView();
        // Logs the analytics event on every creation of this screen.
        Analytics.getInstance().onEvent(this, "count_into_function");// 进入功能界面
    }

    /**
     * The confirm button starts disabled; with the counter at 5 the chain posts ticks at 5, 4, 3,
     * 2, 1 and 0 and enables the button when the value reaches -1, roughly six seconds after
     * opening.
     */
    private void showDestroyAccountDialog() {
        confirmDialog = new BaseDialog(UserSettingActivity.this, true);
        confirmDialog.setCanceledOnTouchOutside(true);
        View customView = View.inflate(UserSettingActivity.this, R.layout.dialog_destroy_account, null);
        Button tvCancel = customView.findViewById(R.id.leftBtn);
        TextView tvContent = customView.findViewById(R.id.contentTv);
        tvConfirmDestroy = customView.findViewById(R.id.rightBtn);
        // Tool mode warns that private data will be cleared; otherwise the text also warns that
        // coins are reset.
        tvContent.setText(isToolMode ?
                "尊敬的用户您好：注销账户后\n您相关隐私信息及账号资料将全部清除！" :
                "尊敬的用户您好：注销账户后\n金币会全部清零，账号资料也会清除！");
        tvConfirmDestroy.setEnabled(false);
        destroyDialogCountdown = 5;
        // Bumping the generation before starting makes any tick still pending from an earlier
        // dialog return without touching the counter.
        destroyCountdownRun++;
        startDestroyCountdown();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        tvConfirmDestroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyAccount();
            }
        });
        confirmDialog.setCustomView(customView);
        confirmDialog.show();
    }

    /**
     * 初始化沉浸栏
     */
    private void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.keyboardEnable(false);
        bar.fullScreen(false);
        bar.fitsSystemWindows(true);
        bar.statusBarColor("#ffffff");
        bar.navigationBarColor("#ffffff");
        bar.init();
    }

    private void showExitAccountDialog() {
        BaseDialog confirmDialog = new BaseDialog(UserSettingActivity.this, false);
        confirmDialog.setCanceledOnTouchOutside(false);
        View customView = View.inflate(UserSettingActivity.this, R.layout.dialog_exit_account, null);
        Button btnCancel = customView.findViewById(R.id.leftBtn);
        Button btnConfirmOk = customView.findViewById(R.id.rightBtn);
        startExitCountdown();
        btnConfirmOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog window from outliving the activity;
                // logout and the LogoutEvent post run before System.exit so they happen while the
                // process is still alive.
                confirmDialog.dismiss();
                UserManager.getInstance().logout();
                EventBus.getDefault().post(new LogoutEvent(true));
                finish();
                System.exit(0);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setCustomView(customView);
        confirmDialog.show();
    }

    /**
     * Sends the deletion request for the current user id; both callbacks do nothing when the
     * activity is already finishing or destroyed, so the dialog and toasts are not used on a dead
     * window.
     */
    private void destroyAccount() {
        loadingDialog = new LoadingDialog(this, "正在注销...", false, true);
        new AccountDestroyRequest(new ResultCallback() {
            @Override
            public void onFail(int code, String reason) {
                if(!isFinishing() && !isDestroyed()) {
                    loadingDialog.dismiss();
                    // A failure whose reason contains "timeout" goes to the same exit dialog as a
                    // success; any other failure, including a null or empty reason, only shows a
                    // retry toast and leaves the user signed in.
                    if(!TextUtils.isEmpty(reason) && reason.contains("timeout")) {
                        showDestroyAccountExitDialog();
                    } else {
                        ToastUtil.show("网络连接失败，请重试...");
                    }

                }
            }

            @Override
            public void onSuccess(int code, String data) {
                if(!isFinishing() && !isDestroyed()) {
                    // Logout happens on every success callback, whatever the code; only code 200
                    // opens the exit dialog and records the analytics event, and other codes toast
                    // the returned data.
                    UserManager.getInstance().logout();
                    loadingDialog.dismiss();
                    if (code == 200) {
                        showDestroyAccountExitDialog();
                        Analytics.getInstance().onEvent(UserSettingActivity.this,"count_into_destruction");
                    } else {
                        ToastUtil.show(data);
                    }
                }
            }
        }).execute(UserManager.getInstance().getUserId());
    }



    private void deleteCalendarEvent() {
        CalendarHelper reminder = new CalendarHelper();
        // Passes the same request code that onRequestPermissionsResult checks before repeating the
        // deletion after a permission prompt.
        reminder.deleteEvent(REQUEST_PERMISSION_CODE, this, false);

    }


    private void checkAppUpdate() {
        LogUtil.d("AppUpdatePresenter", "initUpdateApp ------ ");
        if(appUpdater == null) {
            appUpdater = new AppUpdatePresenter(this);
        }
        // The presenter is built once with this activity and reused, so repeated taps reuse the
        // same instance.
        appUpdater.checkUpdate("3");
    }

    private void initView() {
        isToolMode = getIntent().getBooleanExtra("isTool", false);

        TextView titleTv = findViewById(R.id.titleTv);
        FrameLayout notificationLay = findViewById(R.id.notificationLay);
        titleTv.setText(isToolMode ? "账号管理" : "功能设置");
        notificationLay.setVisibility(isToolMode ? View.GONE : View.VISIBLE);

        // Unchecked cast of the serialized extra; when the extra is missing the list is null and
        // no feature rows are built below.
        List<HomeMeFeatures.DataBean.ListBean> entities = (List<HomeMeFeatures.DataBean.ListBean>) getIntent().getSerializableExtra("HomeMeFeaturesList");

        // 处理日历
        if(!isToolMode && AppConfig.instance.isRili_switch()) {
            // In non-tool mode with the calendar switch on, appends a row whose url onClick
            // resolves through LinkUtils; the "delCalendar" target is the branch that calls
            // deleteCalendarEvent.
            HomeMeFeatures.DataBean.ListBean item = new HomeMeFeatures.DataBean.ListBean();
            item.setText("删除日历提醒");
            item.setUrl("/virtual/appTask?task=delCalendar");
            entities.add(item);
        }

        // The switch starts from the stored flag, which counts as on when it has never been
        // written.
        boolean showNotification = SpHelper.instance.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true);
        Switch s = findViewById(R.id.notificationSwitch);
        s.setChecked(showNotification);
        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes the flag at once and schedules its follow-up one second
                // later: turning on posts a NetworkChangeEvent, turning off only fetches the
                // NotificationManager.
                if (isChecked) {
                    // 打开
                    SpHelper.instance.putBoolean("KEY_SHOW_NOTIFICATION_BAR", true);
                    // 延迟发送网络变化事件
                    TaskScheduler.postDelayed(new Task() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new NetworkChangeEvent());
                        }
                    }, 1 * 1000);
                } else {
                    // 关闭
                    SpHelper.instance.putBoolean("KEY_SHOW_NOTIFICATION_BAR", false);
                    TaskScheduler.postDelayed(new Task() {
                        @Override
                        public void run() {
                            notificationManager = (NotificationManager) getSystemService(
                                    Context.NOTIFICATION_SERVICE);
                        }
                    }, 1 * 1000);
                }
            }
        });

        final LinearLayout taskLay = findViewById(R.id.taskLay);
        if (entities != null) {
            // Rows are rebuilt from scratch, and an empty list hides the whole container rather
            // than leaving an empty block.
            taskLay.removeAllViews();
            taskLay.setVisibility(entities.isEmpty() ? View.GONE : View.VISIBLE);
            // One shared params object gives every row full width and a 50dp height.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 50));
            if (entities != null && !entities.isEmpty()) {
                for (HomeMeFeatures.DataBean.ListBean entity : entities) {
                    // Entries whose url equals this literal get no row.
                    if ("zhgl".equals(entity.getUrl())) continue;
                    BarView barView = new BarView(this);
                    barView.setLayoutParams(layoutParams);
                    barView.setLeftText(entity.getText());
                    TextView notice = barView.getRightTextView();
                    if (!TextUtils.isEmpty(entity.getNotice())) {
                        // A non-empty notice is shown with the unit from UnitUtil appended and a
                        // dot drawable on its right; rows without a notice hide the text and clear
                        // any drawable.
                        notice.setText(entity.getNotice() + UnitUtil.getUnit(AppApplication.instance));
                        Drawable drawableDot = getResources().getDrawable(R.mipmap.home_me_icon_dot);
                        notice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDot, null);
                        notice.setVisibility(View.VISIBLE);
                    } else {
                        notice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        notice.setVisibility(View.GONE);
                    }
                    barView.setLine(!entity.isHideDivider());
                    // The entity is stored as the tag because onClick reads it back to decide
                    // where the row leads.
                    barView.setTag(entity);
                    barView.setOnClickListener(this);
                    taskLay.addView(barView);
                }
            }
        }


        View destroyAccountTv = findViewById(R.id.destroyAccountTv);
        View backView = findViewById(R.id.back);
        destroyAccountTv.setOnClickListener(this);
        backView.setOnClickListener(this);
        findViewById(R.id.exitAccountTv).setOnClickListener(this);
    }

    private void startDestroyCountdown() {
        // Recurses once per second while the counter is non-negative, then enables the button; the
        // null check covers the case where no deletion dialog has been built.
        if(destroyDialogCountdown >= 0) {
            final int run = destroyCountdownRun;
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    // A tick from an older dialog sees a newer generation and stops, leaving the
                    // current chain in charge of the counter.
                    if (run != destroyCountdownRun) return;
                    destroyDialogCountdown--;
                    startDestroyCountdown();
                }
            }, 1000);
        } else {
            if(tvConfirmDestroy != null) tvConfirmDestroy.setEnabled(true);
        }
    }

    private void showDestroyAccountExitDialog() {
        // Closes the deletion confirmation first, then builds a new dialog that cannot be
        // dismissed by touching outside, so the only way out is the exit button after its
        // countdown.
        if(confirmDialog != null) confirmDialog.dismiss();
        BaseDialog confirmDialog = new BaseDialog(UserSettingActivity.this, false);
        confirmDialog.setCanceledOnTouchOutside(false);
        View customView = View.inflate(UserSettingActivity.this, R.layout.dialog_destroy_account_exit, null);
        tvConfirmExit = customView.findViewById(R.id.exitBtn);
        tvConfirmExit.setEnabled(false);
        exitDialogCountdown = 5;
        startExitCountdown();
        tvConfirmExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit sequence as the logout dialog: dismiss, log out, announce the logout
                // on EventBus, finish and end the process.
                confirmDialog.dismiss();
                UserManager.getInstance().logout();
                EventBus.getDefault().post(new LogoutEvent(true));
                finish();
                System.exit(0);
            }
        });
        confirmDialog.setCustomView(customView);
        confirmDialog.show();
    }

    private void startExitCountdown() {
        // Counts exitDialogCountdown down once per second and enables tvConfirmExit when it drops
        // below zero; from 5 that takes six ticks.
        if(exitDialogCountdown >= 0) {
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    exitDialogCountdown--;
                    startExitCountdown();
                }
            }, 1000);
        } else {
            if(tvConfirmExit != null) tvConfirmExit.setEnabled(true);
        }
    }

    /**
     * 回到主页
     */
    private void backToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // The transition override follows startActivity so the fade applies to this switch to
        // HomeActivity.
        this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Tool mode uses the normal back behaviour; otherwise back always reopens HomeActivity and
        // closes this screen.
        if(isToolMode) {
            super.onBackPressed();
        } else {
            backToHome();
        }
    }

    /**
     * Request code shared by deleteCalendarEvent and the permission callback below.
     */
    private static final int REQUEST_PERMISSION_CODE = 0x9999;

    @Override
    public void onClick(View v) {
        // Fixed views are matched by id first; every other clicked view is treated as a feature
        // row and routed by its tagged entity.
        int viewId = v.getId();
        if(viewId == R.id.destroyAccountTv) {
            showDestroyAccountDialog();
        } else if(viewId == R.id.exitAccountTv) {
            showExitAccountDialog();
        } else if (viewId == R.id.back) {
            onBackPressed();
        } else {
            HomeMeFeatures.DataBean.ListBean entity = (HomeMeFeatures.DataBean.ListBean) v.getTag();
            // Views without an entity tag are ignored.
            if (entity == null) return;
            String url = entity.getUrl();
            if (LinkUtils.isAppLink(url)) {
                String appLinkTarget = LinkUtils.getAppLinkTarget(url);
                if("appUpgrade".equals(appLinkTarget)) {
                    // 检测应用更新
                    if(!TextUtils.isEmpty(entity.getNotice())) {
                        checkAppUpdate(); // 有新版本才检测更新
                    } else {
                        ToastUtil.show("没有新版本");
                    }
                } else if("delCalendar".equals(appLinkTarget)) {
                    // 删除之前的日历
                    deleteCalendarEvent();
                } else {
                    // Concatenation turns a null notice into the text "null" rather than passing
                    // null to DispatchActivity.
                    DispatchActivity.start(this, appLinkTarget, "" + entity.getNotice());
                }
            } else {
                // h5页面
                Intent mineEntranceIntent = new Intent(this, WebViewActivity.class);
                Bundle mineEntrance = new Bundle();
                // An empty url falls back to the entity's H5 url; the page also receives the row
                // text as its title and a fixed "Task" value.
                mineEntrance.putString("Url", TextUtils.isEmpty(url) ? entity.getH5Url() : url);
                mineEntrance.putString("Task", "Login");
                mineEntrance.putString("Title", entity.getText());
                mineEntranceIntent.putExtras(mineEntrance);
                startActivity(mineEntranceIntent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first grant result is checked; a grant repeats the deletion with the same
            // request code, and anything else shows a long toast asking for permission first.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CalendarHelper reminder = new CalendarHelper();
                reminder.deleteEvent(REQUEST_PERMISSION_CODE, this, false);
            } else {
                ToastUtil.showLong("删除日历提醒前请先授权");
            }
        }
    }
}
