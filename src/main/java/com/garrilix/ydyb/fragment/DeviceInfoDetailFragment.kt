package com.garrilix.ydyb.fragment

import android.bluetooth.BluetoothManager
import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.walk.base.BaseFragment
import com.garrilix.ydyb.R
import com.garrilix.ydyb.utils.BatteryUtil

/**
 * 设备信息: the phone's model, system, screen, battery and the switches the power modes change
 * (brightness, screen timeout, WiFi, Bluetooth, ringer).
 */
class DeviceInfoDetailFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ydyb_info, container, false)
        pageName = "设备信息界面"
        view.findViewById<TextView>(R.id.tv_toolbar).text = "设备信息"
        view.findViewById<View>(R.id.im_back_toolbar).setOnClickListener { activity?.finish() }
        val context = requireContext()
        val resolver = context.contentResolver
        val metrics = resources.displayMetrics
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val bluetooth = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val rows = view.findViewById<LinearLayout>(R.id.infoLay)
        addInfoRow(inflater, rows, "手机型号", "${Build.MANUFACTURER} ${Build.MODEL}")
        addInfoRow(inflater, rows, "系统版本", "Android ${Build.VERSION.RELEASE}")
        addInfoRow(inflater, rows, "屏幕分辨率", "${metrics.widthPixels}×${metrics.heightPixels}")
        addInfoRow(inflater, rows, "电池电量", "${BatteryUtil.getBatteryLevel(context)}%")
        addInfoRow(inflater, rows, "屏幕亮度", "${Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0) * 100 / 255}%")
        addInfoRow(inflater, rows, "自动锁屏", "${Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0) / 1000}S")
        addInfoRow(inflater, rows, "WiFi", if (wifi.isWifiEnabled) "开启" else "关闭")
        addInfoRow(inflater, rows, "蓝牙", if (bluetooth?.isEnabled == true) "开启" else "关闭")
        addInfoRow(inflater, rows, "铃声", if (audio.ringerMode == AudioManager.RINGER_MODE_NORMAL) "响铃" else "振动/静音")
        return view
    }
}
