package com.garrilix.ydyb.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.garrilix.walk.base.BaseFragmentActivity
import com.garrilix.ydyb.R
import com.garrilix.ydyb.fragment.BatteryChargingVideoTypeFragment
import com.garrilix.ydyb.fragment.BatteryChargingVoiceFragment
import com.garrilix.ydyb.fragment.ChargePhoneFragment
import com.garrilix.ydyb.fragment.DetectToolFragment

/**
 * The battery and WiFi tool's home: the charging page, the charging animations, the charging
 * sounds and the WiFi check as tabs. Every tab's page is made when the activity starts, so the
 * sounds page plays the chosen charging sound on a plug-in before it is first opened.
 */
class MainActivity : BaseFragmentActivity() {
    private val tabIds = intArrayOf(R.id.tabCharge, R.id.tabAnim, R.id.tabVoice, R.id.tabWifi)
    private val pages by lazy { Array(tabIds.size) { supportFragmentManager.findFragmentByTag("page$it") ?: newPage(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_main)
        tabIds.forEachIndexed { index, id -> findViewById<View>(id).setOnClickListener { showTab(index) } }
        supportFragmentManager.beginTransaction().apply { pages.forEachIndexed { i, page -> if (!page.isAdded) add(R.id.mainContainer, page, "page$i") } }.commitAllowingStateLoss()
        showTab(0)
    }

    private fun newPage(index: Int): Fragment = when (index) {
        0 -> ChargePhoneFragment()
        1 -> BatteryChargingVideoTypeFragment()
        2 -> BatteryChargingVoiceFragment()
        else -> DetectToolFragment().apply { arguments = Bundle().apply { putBoolean("hideBack", true) } }
    }

    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        pages.forEachIndexed { i, page -> if (i == index) transaction.show(page) else transaction.hide(page) }
        transaction.commitAllowingStateLoss()
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
    }
}
