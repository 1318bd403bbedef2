/*
 * Opens a page holding one fragment. launch puts the fragment's class name and its arguments
 * Bundle into the Intent; onCreate instantiates that class through the fragment factory, attaches
 * the arguments and places it in R.id.content. Only the class and the arguments travel, not the
 * instance passed to launch.
 */
package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garrilix.walk.base.BaseFragmentActivity
import com.garrilix.ydyb.R

/**
 * A page that shows one fragment full screen. launch hands over the fragment's class and
 * arguments; the page builds it again and puts it in R.id.content.
 */
class BaseReplaceFragmentActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // On recreation the fragment manager restores the fragment, so it is not built a second
        // time.
        if (savedInstanceState == null) {
            // With no fragment name the page closes.
            val name = intent.getStringExtra(EXTRA_FRAGMENT) ?: return finish()
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGS)
            replaceFragment(fragment, R.id.content)
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT = "fragment"
        private const val EXTRA_ARGS = "args"

        fun launch(fragment: Fragment, activity: Activity?) {
            activity ?: return
            activity.startActivity(
                Intent(activity, BaseReplaceFragmentActivity::class.java)
                    .putExtra(EXTRA_FRAGMENT, fragment.javaClass.name)
                    .putExtra(EXTRA_ARGS, fragment.arguments)
            )
        }
    }
}
