/*
 * Shows a two-tab screen where tapping a title in a MagicIndicator strip decides which of two
 * child fragments is visible in fragmentContainer. setupTabs runs from onViewCreated. It fills
 * fragments, builds the navigator from titles, selects tab 0 and shows that tab's fragment. Tab
 * taps go through onTabClick, which moves the indicator and then calls showFragment with the same
 * index, so titles and fragments must keep the same length and order. The views are looked up in
 * the host activity, not in this fragment's own layout.
 */
package com.garrilix.ydyb.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.garrilix.walk.base.BaseFragment
import com.garrilix.ydyb.R
import com.garrilix.ydyb.activity.BatteryMyFavoriteVideoActivity

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class BatteryChargingVideoTypeFragment: BaseFragment(), View.OnClickListener{

    /**
     * Looked up through the activity on first access; lazy keeps that first result, including null
     * if the activity or view was missing then.
     */
    private val myFavoriteViewLazy: TextView? by lazy {
        activity?.findViewById<TextView>(R.id.tvMyFavorite)
    }

    private fun getMyFavoriteView(): TextView? = myFavoriteViewLazy

    private val magicIndicatorLazy: MagicIndicator? by lazy {
        activity?.findViewById<MagicIndicator>(R.id.magicIndicator)
    }

    private fun getMagicIndicator(): MagicIndicator? = magicIndicatorLazy

    private val titles = arrayOf("热门", "最新")
    private val fragments = ArrayList<Fragment>()
    /**
     * No ViewPager is attached, so the indicator's selection moves only when handlePageSelected is
     * called on this helper.
     */
    private val indicatorHelper = FragmentContainerHelper()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_battery_charging_video_type, container, false)
        pageName = "充电动画界面"
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    private fun setupTabs() {
        getMyFavoriteView()?.setOnClickListener(this)
        val restoredManager = activity?.supportFragmentManager
        // A fragment already held by the activity's manager under its class name is reused, so
        // after recreation the restored instance is shown instead of a second copy being added;
        // the tag matches the one showFragment uses.
        fragments.add(restoredManager?.findFragmentByTag(BatteryChargingVideoHotFragment::class.java.name) ?: BatteryChargingVideoHotFragment())
        fragments.add(restoredManager?.findFragmentByTag(BatteryChargingVideoNewsFragment::class.java.name) ?: BatteryChargingVideoNewsFragment())

        val navigator = CommonNavigator(activity).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = titles.size

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context).apply {
                        mode = 1
                        setColors(Color.parseColor("#44D7B6"))
                    }
                    return indicator
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val colorTitlePagerTitleView = ColorTransitionPagerTitleView(context).apply {
                        normalColor = Color.GRAY
                        selectedColor = Color.WHITE
                        text = titles[index]
                        textSize = 16f
                        setOnClickListener {  onTabClick(index, it) }
                    }
                    return colorTitlePagerTitleView
                }
            }
        }
        getMagicIndicator()?.setNavigator(navigator)
        indicatorHelper.attachMagicIndicator(getMagicIndicator())
        // Selects tab 0 without the transition animation, then shows fragments[0] so the content
        // matches the highlighted title.
        indicatorHelper.handlePageSelected(0, false)
        showFragment(0)
    }

    private fun onTabClick(position: Int, view: View) {
        indicatorHelper.handlePageSelected(position)
        showFragment(position)
    }

    /**
     * One transaction hides every other added fragment and then shows the target, or adds it with
     * its class name as tag if it was never added. Example: the first tap on tab 1 hides
     * fragments[0] and adds fragments[1]; tapping tab 0 then hides fragments[1] and shows
     * fragments[0] without recreating it.
     */
    private fun showFragment(position: Int) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
            for (index in fragments.indices) {
                if (index != position) {
                    fragments[index].takeIf { it.isAdded }?.let { transaction.hide(it) }
                }
            }

            with(fragments[position]) {
                if (isAdded) {
                    transaction.show(this)
                } else {
                    transaction.add(R.id.fragmentContainer, this, javaClass.name)
                }
            }
            // Commits even if the activity state was already saved, instead of throwing; such a
            // change can be lost when state is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Only the tvMyFavorite id is handled; the activity opens only while this fragment is
     * attached.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvMyFavorite -> activity?.apply {
                startActivity(Intent(this, BatteryMyFavoriteVideoActivity::class.java))
            }
        }
    }

    /**
     * Black status and navigation bars with light status text, with the layout fitted to the
     * system windows.
     */
    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).apply {
            fitsSystemWindows(true)
            statusBarColor("#000000")
            navigationBarColor("#000000")
            statusBarDarkFont(false,0.2f)
            init()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
