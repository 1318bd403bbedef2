/*
 * Shows the battery level, a progress view and an estimated remaining time, and starts or stops a
 * charging animation. After the view is created, setupViews sets the toolbar title, fills in the
 * battery info and starts the animation if BatteryUtil reports charging. The fragment is
 * subscribed to EventBus from onViewCreated to onDestroyView. Each BatteryChangeEvent delivered on
 * the main thread refreshes the info and may start or stop the animation. Tapping the instructions
 * text opens HealthChargeDialogFragment.
 */
package com.garrilix.ydyb.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.walk.base.BaseFragment
import com.garrilix.ydyb.R
import com.garrilix.ydyb.dialog.HealthChargeDialogFragment
import com.garrilix.ydyb.utils.BatteryUtil
import com.garrilix.ydyb.view.BatteryProgressView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.floor

/**
 * 电池状态界面
 */
class BatteryStatusFragment : BaseFragment(),View.OnClickListener {
    private val tvBatteryTime by lazy { activity?.findViewById<TextView>(R.id.tvBatteryTime) }
    private val tvBatteryNum by lazy { activity?.findViewById<TextView>(R.id.tvBatteryNum) }
    private val batteryProgressView by lazy { activity?.findViewById<BatteryProgressView>(R.id.batteryProgressView) }

    // Toolbar相关
    private val tvToolbar by lazy { activity?.findViewById<TextView>(R.id.tv_toolbar) }
    private val imBackToolbar by lazy { activity?.findViewById<ImageView>(R.id.im_back_toolbar) }

    private val tvBatteryInstructions by lazy { activity?.findViewById<TextView>(R.id.tvBatteryInstructions) }


    private fun setupViews() {
        tvToolbar?.text = "电池状态"
        refreshBatteryInfo()

        // 获取充电状态
        if (BatteryUtil.isCharging(activity)) {
            batteryProgressView?.startCharging()
        }
        imBackToolbar?.setOnClickListener(this)
        tvBatteryInstructions?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.im_back_toolbar->{
                activity?.finish()
            }
            R.id.tvBatteryInstructions->{
                HealthChargeDialogFragment.newInstance().show(childFragmentManager, "HealthDialog")
            }
        }
    }

    // 使用Html.fromHtml构建电池使用时间富文本
    private fun buildBatteryTimeText(): String {
        val html = StringBuilder()
        val context = activity
        // With no activity, it returns a fixed "0 分钟" in enlarged bold text instead of reading the
        // battery.
        if (context == null) {
            // 关联的Activity为空时，避免异常
            html.append("<b><big><big><big>").append(0).append("</big></big></big></b>")
                .append("&#160;")
                .append("分钟")
            return html.toString()
        }

        val batteryLevel = BatteryUtil.getBatteryLevel(context)

        // 每1%电量预估可用12.2分钟
        // 根据当前电量计算剩余时间（转换为小时和分钟）
        val totalMinutes = batteryLevel * 12.2
        val hours = floor(totalMinutes / 60).toInt()
        val minutes = totalMinutes.toInt() % 60

        // Each part is added only when it is above zero. Level 4 gives 48.8, so only "48 分钟"
        // appears. Level 0 gives an empty string, which leaves the text blank.
        if (hours > 0) {
            html.append("<b><big><big>").append(hours).append("</big></big></b>")
                .append("&#160;")
                .append("小时")
        }
        if (minutes > 0) {
            html.append("<b><big><big>").append(minutes).append("</big></big></b>")
                .append("&#160;")
                .append("分钟")
        }
        return html.toString()
    }

    private fun refreshBatteryInfo() {
        // The level is read separately for the progress view and for the number, so the two values
        // come from two calls.
        batteryProgressView?.setProgress(BatteryUtil.getBatteryLevel(activity))
        tvBatteryNum?.text = BatteryUtil.getBatteryLevel(activity).toString()
        // fromHtml renders the bold and big tags, and &#160; becomes a non-breaking space between
        // the number and its unit.
        tvBatteryTime?.text =
            Html.fromHtml(buildBatteryTimeText())
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_battery_status, container, false)
        pageName="电池状态界面"
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The check matters because EventBus throws if an already registered subscriber registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This matches the register in onViewCreated, so events stop arriving once the view is
        // destroyed.
        EventBus.getDefault().run { if (isRegistered(this@BatteryStatusFragment)) unregister(this@BatteryStatusFragment) }
    }

    // 接收充电状态变化事件，刷新电池状态
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBatteryChangeEvent(batteryChangeEvent: BatteryChangeEvent?) {
        // A null event, or one whose isBatteryChanging is not true, is ignored. Status 1 starts
        // the animation, status 3 stops it, and any other status only refreshes the info.
        if (batteryChangeEvent?.isBatteryChanging == true) {
            refreshBatteryInfo()
            if (batteryChangeEvent.status == 1) {
                batteryProgressView?.startCharging()
            }
            if (batteryChangeEvent.status == 3) {
                batteryProgressView?.stopCharging()
            }
        }
    }

    /**
     * White status and navigation bars, with content fitted to system windows and the keyboard
     * adjustment turned off.
     */
    override fun initImmersionBar() {
        with(ImmersionBar.with(this)) {
            keyboardEnable(false)
            fullScreen(false)
            fitsSystemWindows(true)
            statusBarColor("#ffffff")
            navigationBarColor("#ffffff")
            init()
        }
    }
}
