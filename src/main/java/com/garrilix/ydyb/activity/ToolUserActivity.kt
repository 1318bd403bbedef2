package com.garrilix.ydyb.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garrilix.walk.base.BaseFragmentActivity
import com.garrilix.ydyb.R

/**
 * The tool's settings: the four power modes (each opens ChargerDiyActivity for its mode) and the
 * device information.
 */
class ToolUserActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_user)
        findViewById<TextView>(R.id.tv_toolbar).text = "设置"
        findViewById<View>(R.id.im_back_toolbar).setOnClickListener { finish() }
        for (id in intArrayOf(R.id.modeStandbyTv, R.id.modeSmartTv, R.id.modeSleepTv, R.id.modeCustomTv)) {
            val mode = findViewById<TextView>(id)
            mode.setOnClickListener {
                startActivity(Intent(this, ChargerDiyActivity::class.java).putExtra("PowerModeType", mode.text.toString()))
            }
        }
        findViewById<View>(R.id.deviceInfoTv).setOnClickListener {
            startActivity(Intent(this, DeviceInfoDetailActivity::class.java))
        }
    }
}
