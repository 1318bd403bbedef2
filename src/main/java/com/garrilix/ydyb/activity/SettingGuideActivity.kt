package com.garrilix.ydyb.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garrilix.walk.base.BaseFragmentActivity
import com.garrilix.ydyb.R

/**
 * Shown over the usage-access settings that the main tab's 一键加速 opens: tells the user which
 * switch to turn on, and closes on its button.
 */
class SettingGuideActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_guide)
        findViewById<TextView>(R.id.guideTv).text = getString(R.string.ydyb_setting_guide_tips, getString(R.string.app_name))
        findViewById<View>(R.id.knowTv).setOnClickListener { finish() }
    }
}
