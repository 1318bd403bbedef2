/*
 * Shows a single favorite-video fragment in the R.id.content container of a shared fragment
 * layout, with white status and navigation bars.
 */
package com.garrilix.ydyb.activity

import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.garrilix.walk.base.BaseFragmentActivity
import com.garrilix.ydyb.R
import com.garrilix.ydyb.fragment.BatteryMyFavoriteVideoFragment

class BatteryMyFavoriteVideoActivity : BaseFragmentActivity() {
    private var favoriteFragment: BatteryMyFavoriteVideoFragment? = null
    private fun showFragment() {
        // The fragment is created once, and the same instance is reused on any later call.
        if (favoriteFragment == null) {
            favoriteFragment = BatteryMyFavoriteVideoFragment()
        }
        replaceFragment(favoriteFragment!!, R.id.content)
    }

    override fun setStatusBarStyle() {
        ImmersionBar.with(this).run {
            keyboardEnable(false)
            fullScreen(false)
            fitsSystemWindows(true)
            statusBarColor("#ffffff")
            navigationBarColor("#ffffff")
            init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before showFragment, because the fragment is placed into its
        // R.id.content.
        setContentView(R.layout.activity_fragment)
        showFragment()
    }
}
