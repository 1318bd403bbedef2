/*
 * Shows the phone's battery state and a short list of battery tools. BatteryUtil supplies the
 * level and charging flag, from which it builds either an estimated time to full or a
 * remaining-use time as HTML text and sets the progress view's look. Battery changes come in as
 * EventBus events: each new status redraws the battery area, and entering the charging state also
 * submits a clock-in record for today. onCreate registers with EventBus and onDestroy unregisters,
 * along with the battery receiver. onCreateView must set activity before initViews, because every
 * helper it reaches reads that field.
 */
package com.garrilix.ydyb.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.BatteryChangeEvent;
import com.garrilix.common.bean.walk.ToolClockInBean;
import com.garrilix.common.bean.yd.ChargePhoneResultBean;
import com.garrilix.common.bean.yd.ToolTaskBean;
import com.garrilix.common.receiver.BatteryChangingReceiver;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.ToolUserActivity;
import com.garrilix.ydyb.dialog.HealthChargeDialogFragment;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.ydyb.utils.BatteryUtil;
import com.garrilix.ydyb.utils.DateFormatType;
import com.garrilix.ydyb.view.BatteryProgressView;
import com.garrilix.ydyb.view.ChargeNodeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCallbacks;
import unnamed.CalendarHelper;
import unnamed.ChargePhonePresenter;
import unnamed.ClockInPresenter;

/**
 * Serves as the click listener for the settings icon, the tips icon and every task button, and as
 * the result callback handed to ChargePhonePresenter.
 */
public class ChargePhoneFragment extends BaseFragment implements View.OnClickListener, ApiCallbacks.ResultCallback {
    private FragmentActivity activity;
    private TextView timeDesTv, timeTv;
    private BatteryChangingReceiver batteryReceiver;
    private BatteryProgressView batteryProgressView;
    private RecyclerView recyclerView;
    private CommonRecyclerAdapter<ToolTaskBean> taskAdapter;
    private ClockInPresenter clockInPresenter;
    private ChargePhonePresenter presenter;
    /**
     * Last BatteryManager status taken from an event. It starts at 0, which matches no
     * BATTERY_STATUS_* constant, so the first event that carries a status always passes the change
     * check in onBatteryChangeEvent.
     */
    private int batteryStatus;
    private ChargeNodeView chargeNodeView;

    /**
     * Draws the battery area once from the current values so the screen is filled before any
     * battery event arrives. It then fills the task list and registers the receiver.
     */
    private void initViews(View view) {
        ImageView ivSetting = view.findViewById(R.id.settingIv);
        batteryProgressView = view.findViewById(R.id.batteryProgressView);
        ImageView ivTips = view.findViewById(R.id.tipsTv);
        timeTv = view.findViewById(R.id.timeTv);
        timeDesTv = view.findViewById(R.id.timeDesTv);
        chargeNodeView = view.findViewById(R.id.chargeNodeView);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));
        ivSetting.setOnClickListener(this);
        ivTips.setOnClickListener(this);
        clockInPresenter = new ClockInPresenter(activity);
        updateBatteryUi();
        initTaskList();
        registerBatteryReceiver();
    }

    /**
     * Rebuilds the task list on every call. The battery-check entry is left out when
     * isChannel1462() is true, so the list then holds two items instead of three.
     */
    private void initTaskList() {
        List<ToolTaskBean> taskBeans = new ArrayList<>();
        if (!AppApplication.instance.isChannel1462()) {
            taskBeans.add(new ToolTaskBean(R.mipmap.tool_charge_icon_dcjc, "电池检测", "电池状态分析，提高续航能力"));
        }
        taskBeans.add(new ToolTaskBean(R.mipmap.tool_charge_icon_dczt, "电池状态", "实时监测电池状态"));
        taskBeans.add(new ToolTaskBean(R.mipmap.tool_charge_icon_cdjl, "充电记录", "记录每日手机充电情况"));
        // The adapter is made once and kept, so a repeat call only replaces its data instead of
        // building a new adapter.
        if (taskAdapter == null) {
            taskAdapter = new CommonRecyclerAdapter<ToolTaskBean>(activity, R.layout.item_tool_charge_task) {
                @Override
                public void convert(CommonViewHolder holder, ToolTaskBean item, int position) {
                    ImageView ivIcon = holder.getView(R.id.iconIv);
                    TextView tvTitle = holder.getView(R.id.titleTv);
                    TextView tvDes = holder.getView(R.id.desTv);
                    TextView tvTaskBtn = holder.getView(R.id.taskBtnTv);
                    ivIcon.setImageResource(item.getIconRes());
                    tvTitle.setText(item.getContent());
                    tvDes.setText(item.getDes());
                    // The filled "立即分析" button belongs to the battery-check entry, which is at
                    // position 0 only when that entry was added. The same channel check is
                    // repeated here so that, without it, position 0 (battery status) gets the
                    // outlined "查看" style.
                    if (position == 0 && !AppApplication.instance.isChannel1462()) {
                        tvTaskBtn.setTextColor(Color.WHITE);
                        tvTaskBtn.setBackgroundResource(R.drawable.bg_9659fa_r4_g);
                        tvTaskBtn.setText("立即分析");
                    } else {
                        tvTaskBtn.setTextColor(Color.parseColor("#C58FFC"));
                        tvTaskBtn.setBackgroundResource(R.drawable.bg_c58ffc_line_4);
                        tvTaskBtn.setText("查看");
                    }
                    // onClick reads this tag back to learn which task the button belongs to,
                    // because all task buttons share the id taskBtnTv.
                    tvTaskBtn.setTag(item);
                    tvTaskBtn.setOnClickListener(ChargePhoneFragment.this);
                }
            };
        }
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setData(taskBeans);
    }

    /**
     * The non-null check stops a second registration when the view is created again; onDestroy
     * releases the single receiver.
     */
    private void registerBatteryReceiver() {
        if (batteryReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        batteryReceiver = new BatteryChangingReceiver();
        // Registered on the activity rather than the fragment's context, so onDestroy has to
        // unregister it through the same activity field.
        activity.registerReceiver(batteryReceiver, filter);
    }

    /**
     * Estimates minutes to full as (target level − current level) × 1.5 and writes them as hours
     * plus minutes. For example, target 100 and level 40 give 60 × 1.5 = 90, so the text is "1 小时
     * 30 分钟". When the level is at or above the target, both parts are zero or negative, nothing
     * is appended, and the string is empty.
     */
    private String buildChargeTimeText() {
        StringBuilder builder = new StringBuilder();
        if (activity == null) {
            // The nested <big> tags enlarge the number, and &#160; keeps the number and its unit
            // on one line.
            builder.append("<b><big><big><big>").append(0).append("</big></big></big></b>").append("&#160;分钟");
            return builder.toString();
        }

        double time = (BatteryUtil.getBatteryTarget(activity) - BatteryUtil.getBatteryLevel(activity)) * 1.5d;
        int hour = (int) Math.floor(time / 60);
        // The cast binds before %, so the minutes come from the truncated whole number. For
        // example, 91.5 becomes 91, and 91 % 60 = 31.
        int minute = (int) time % 60;
        if (hour > 0) {
            builder.append("<b><big><big><big>").append(hour).append("</big></big></big></b>").append("&#160;小时");
        }
        if (minute > 0) {
            builder.append("<b><big><big><big>").append(minute).append("</big></big></big></b>").append("&#160;分钟");
        }
        return builder.toString();
    }

    /**
     * Returns early while the fragment reports itself invalid or before initViews has found the
     * views. Each call resets the node view and the default purple gradient first, so no colour
     * from a previous low-battery state is left behind.
     */
    private void updateBatteryUi() {
        if (isFragmentInvalid() || chargeNodeView == null || batteryProgressView == null) {
            return;
        }
        chargeNodeView.reset();
        batteryProgressView.setGradientColors(Color.parseColor("#9659FA"), Color.parseColor("#C792FD"));
        int batterylevel = BatteryUtil.getBatteryLevel(activity);
        if (BatteryUtil.isCharging(activity)) {
            // While charging, only the full or charging state is set on the progress view.
            // setProgress is not called in this branch.
            String chargetime = buildChargeTimeText();
            timeTv.setText(Html.fromHtml(chargetime));
            timeDesTv.setText("电池充满时间");
            if (batterylevel >= 100) {
                batteryProgressView.setFullState();
            } else {
                batteryProgressView.setChargingState();
            }
        } else {
            // The remaining-time text uses the raw level, before the clamping below.
            String canUseTime = buildRemainTimeText();
            timeTv.setText(Html.fromHtml(canUseTime));
            timeDesTv.setText("电池可用时间");
            // Keeps the progress value within 1..100. A level of 0 or less is drawn as 1, so the
            // bar never shows empty.
            if (batterylevel > 100) {
                batterylevel = 100;
            }
            if (batterylevel <= 0) {
                batterylevel = 1;
            }
            batteryProgressView.resetState();
            // At 20 or below the gradient switches to red and orange; 21 and above keep the purple
            // pair.
            if (batterylevel <= 20) {
                batteryProgressView.setGradientColors(Color.parseColor("#FF553E"), Color.parseColor("#FFB46D"));
            } else {
                batteryProgressView.setGradientColors(Color.parseColor("#9659FA"), Color.parseColor("#C792FD"));
            }
            batteryProgressView.setProgress(batterylevel);
        }
    }

    /**
     * Estimates remaining minutes as level × 12.2. For example, level 50 gives 610 minutes, which
     * is 10 hours 10 minutes. Level 0 gives 0, so both parts are skipped and the text is empty.
     */
    private String buildRemainTimeText() {
        StringBuilder builder = new StringBuilder();
        if (activity == null) {
            builder.append("<b><big><big><big>").append(0).append("</big></big></big></b>").append("&#160;分钟");
            return builder.toString();
        }
        double time = BatteryUtil.getBatteryLevel(activity) * 12.2d;
        int hour = (int) Math.floor(time / 60);
        int minute = (int) time % 60;
        if (hour > 0) {
            builder.append("<b><big><big><big>").append(hour).append("</big></big></big></b>").append("&#160;小时");
        }
        if (minute > 0) {
            builder.append("<b><big><big><big>").append(minute).append("</big></big></big></b>").append("&#160;分钟");
        }
        return builder.toString();
    }

    /**
     * Chooses the screen by matching the task's content text against the three titles used in
     * initTaskList. A title that matches none of them opens nothing.
     */
    private void onTaskClick(ToolTaskBean taskBean) {
        if (taskBean == null) {
            return;
        }
        if (TextUtils.equals("电池检测", taskBean.getContent())) {
            BaseReplaceFragmentActivity.Companion.launch(new ChargeBatteryInfoFragment(), getActivity());
        } else if (TextUtils.equals("电池状态", taskBean.getContent())) {
            BaseReplaceFragmentActivity.Companion.launch(new BatteryStatusFragment(), getActivity());
        } else if (TextUtils.equals("充电记录", taskBean.getContent())) {
            BaseReplaceFragmentActivity.Companion.launch(new ToolCalendarChargeFragment(), getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(false);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }


    /**
     * MAIN_ORDERED queues delivery on the main thread, so the UI work below never runs on the
     * poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onBatteryChangeEvent(BatteryChangeEvent event) {
        if (isFragmentInvalid()) {
            return;
        }
        if (null != event && event.isBatteryChanging()) {
            // Only a change of status goes further, so repeated events with the same status
            // neither redraw the UI nor submit a second clock-in.
            if (batteryStatus != event.getStatus()) {
                batteryStatus = event.getStatus();
                updateBatteryUi();
                // A clock-in is sent each time the status changes into CHARGING. It carries
                // today's date twice, once in YM_FORMAT and once in DATE_FORMAT, both built from
                // CalendarHelper's current year, month and day.
                if (event.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING) {
                    if (clockInPresenter != null) {
                        ToolClockInBean clockInBean = new ToolClockInBean();
                        clockInBean.setYm(CalendarHelper.formatDate(CalendarHelper.getInstance().getYear(),
                                CalendarHelper.getInstance().getMonth(), CalendarHelper.getInstance().getDay(), DateFormatType.YM_FORMAT));
                        clockInBean.setDate(CalendarHelper.formatDate(CalendarHelper.getInstance().getYear(),
                                CalendarHelper.getInstance().getMonth(), CalendarHelper.getInstance().getDay(), DateFormatType.DATE_FORMAT));
                        clockInPresenter.submitClockIn(clockInBean);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Task buttons all share taskBtnTv and are told apart by the
        // ToolTaskBean stored in their tag.
        int i = v.getId();
        if (i == R.id.settingIv) {
            startActivity(new Intent(getActivity(), ToolUserActivity.class));

        } else if (i == R.id.tipsTv) {
            HealthChargeDialogFragment.Companion.newInstance().show(getChildFragmentManager(), "HealthDialog");

        } else if (i == R.id.taskBtnTv) {
            onTaskClick((ToolTaskBean) v.getTag());

        }
    }

    public ChargePhoneFragment() {
        String name = getClass().getName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole lifetime, including while it has no view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before initViews, because the presenters, adapter, receiver and BatteryUtil
        // calls all take this activity.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_chargephone, container, false);

        presenter = new ChargePhonePresenter(getContext(), this);
        initViews(rootView);

        // load() runs after initViews, so the views exist by the time a result can be delivered to
        // onResultSuccess.
        presenter.load();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != batteryReceiver) {
            // Uses the activity kept from onCreateView, the same object the receiver was
            // registered on.
            activity.unregisterReceiver(batteryReceiver);
        }
        if (null != clockInPresenter) {
            clockInPresenter.release();
        }
    }


    @Override
    public void onResultSuccess(Object object, int requestCode, String msg) {

        if (isFragmentInvalid() || null == object) {
            return;
        }

        // Every successful result is cast to ChargePhoneResultBean, so the presenter must hand
        // only that type to this callback.
        ChargePhoneResultBean bean = (ChargePhoneResultBean) object;
        String strUrl = bean.getDcbh_url();


    }

    @Override
    public void onResultError(boolean success, int requestCode, String msg) {


    }
}
