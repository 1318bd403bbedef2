package com.garrilix.ydyb.fragment

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.walk.base.BaseFragment
import com.garrilix.ydyb.R

/**
 * 电池检测: the battery's health, temperature, voltage, technology and charger, read from the
 * system's last battery broadcast.
 */
class ChargeBatteryInfoFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ydyb_info, container, false)
        pageName = "电池检测界面"
        view.findViewById<TextView>(R.id.tv_toolbar).text = "电池检测"
        view.findViewById<View>(R.id.im_back_toolbar).setOnClickListener { activity?.finish() }
        val battery = requireContext().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val rows = view.findViewById<LinearLayout>(R.id.infoLay)
        addInfoRow(inflater, rows, "电池健康", health(battery?.getIntExtra(BatteryManager.EXTRA_HEALTH, 0) ?: 0))
        addInfoRow(inflater, rows, "电池温度", "%.1f℃".format((battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f))
        addInfoRow(inflater, rows, "电池电压", "%.2fV".format((battery?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) ?: 0) / 1000f))
        addInfoRow(inflater, rows, "电池技术", battery?.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "未知")
        addInfoRow(inflater, rows, "充电方式", plugged(battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0))
        return view
    }

    private fun health(health: Int): String = when (health) {
        BatteryManager.BATTERY_HEALTH_GOOD -> "良好"
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "过热"
        BatteryManager.BATTERY_HEALTH_DEAD -> "损坏"
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "电压过高"
        BatteryManager.BATTERY_HEALTH_COLD -> "过冷"
        else -> "未知"
    }

    private fun plugged(plugged: Int): String = when (plugged) {
        BatteryManager.BATTERY_PLUGGED_AC -> "交流电"
        BatteryManager.BATTERY_PLUGGED_USB -> "USB"
        BatteryManager.BATTERY_PLUGGED_WIRELESS -> "无线充电"
        else -> "未充电"
    }
}

/** Adds a name/value row (item_ydyb_info) to an info page. */
internal fun addInfoRow(inflater: LayoutInflater, parent: LinearLayout, name: String, value: String) {
    val row = inflater.inflate(R.layout.item_ydyb_info, parent, false)
    row.findViewById<TextView>(R.id.nameTv).text = name
    row.findViewById<TextView>(R.id.valueTv).text = value
    parent.addView(row)
}
