/*
 * Shows the signed-in user's favorite charging-animation videos in a two-column grid, where each
 * one can be removed or opened for setup. onViewCreated wires the back button and the grid through
 * initViews. Each onVisible fetches the list for the uid from UserManager, and the result replaces
 * the adapter data with every item flagged to show its delete icon. A delete tap calls
 * cancelFavorite, which reloads the list when it succeeds. An item tap hands the bean to
 * ToolSetChargeAnimActivity.
 */
package com.garrilix.ydyb.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.common.bean.walk.BatteryChargingVideoBean
import com.garrilix.mvvm.ext.bindLayout
import com.garrilix.walk.base.BaseFragment
import com.garrilix.ydyb.R
import com.garrilix.ydyb.activity.ToolSetChargeAnimActivity
import com.garrilix.ydyb.adapter.BatteryChargingVideoAdapter
import unnamed.ToastUtil
import unnamed.UserManager
import unnamed.VideoRepository
import java.io.Serializable

/**
 * 充电动画我的收藏列表
 */
class BatteryMyFavoriteVideoFragment : BaseFragment(),View.OnClickListener {
    /**
     * Views are found through the host activity, not this fragment's root. Because of lazy, the
     * first result is cached, so a lookup made while activity is null stays null.
     */
    private val rvMyFavoriteVideo by lazy { activity?.findViewById<RecyclerView>(R.id.rvMyFavoriteVideo) }
    // Toolbar相关
    private val tvToolbar by lazy { activity?.findViewById<TextView>(R.id.tv_toolbar) }
    private val backIv by lazy { activity?.findViewById<ImageView>(R.id.backIv) }
    private val llToolbar by lazy { activity?.findViewById<FrameLayout>(R.id.ll_toolbar) }



    /**
     * This single adapter is shared by the grid, the load callback and both click listeners, and
     * positions index into its data list.
     */
    private val batteryAdapter by lazy {
        BatteryChargingVideoAdapter()
    }

    /**
     * 取消收藏
     */
    private fun cancelFavorite(uid: String, id: String) {
        // Sends "2" with the uid and video id. On success it refetches the whole list, reading the
        // uid again from UserManager instead of reusing the argument. On failure it only shows a
        // toast and leaves the list unchanged.
        VideoRepository().setFavorite(uid, id, "2", object : VideoRepository.ResultCallback<Any> {
            override fun onSuccess(data: Any?, code: Int, message: String?) {
                ToastUtil.showToast("取消收藏成功！")
                // 刷新列表
                loadFavoriteVideos(UserManager.getInstance().readUid())
            }
            override fun onError(flag: Boolean, code: Int, errorMessage: String?) {
                ToastUtil.showToast("取消收藏失败！")

            }
        })
    }

    /**
     * 加载个人收藏列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadFavoriteVideos(uid: String) {
        // A null result and any error both leave the current list as it was, and errors are not
        // reported.
        VideoRepository().getFavoriteList(uid, object : VideoRepository.ResultCallback<BatteryChargingVideoBean.Result> {
            override fun onSuccess(data: BatteryChargingVideoBean.Result?, code: Int, message: String?) {
                data?.let { result ->
                    batteryAdapter.setList(result.list.toMutableList())
                    // 设置删除按钮状态
                    for (i in 0 until batteryAdapter.data.size) {
                        (batteryAdapter.data[i]).showDelete = true
                    }
                    batteryAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(flag: Boolean, code: Int, errorMessage: String?) {
            }
        })
    }


    /**
     * 设置RecyclerView
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        // Uses 2 spans with vertical scrolling, so items fill rows of two, left to right.
        val gridLayoutManager = GridLayoutManager(context, 2).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // canRefresh = false turns off pull-to-refresh, so the list only reloads through onVisible
        // or a successful cancel.
        rvMyFavoriteVideo?.bindLayout(
            adapter = batteryAdapter,
            layoutManager = gridLayoutManager,
            canRefresh = false
        )
        // The adapter shows this layout in place of the grid whenever the loaded list is empty.
        batteryAdapter.setEmptyView(layoutInflater.inflate(R.layout.empty_my_favorite_video, null))
        batteryAdapter.setOnItemClickListener { _, _, position ->
            // 打开充电动画设置页面
            val bundle = Bundle()
            // The clicked bean is cast to Serializable and stored under the key "videoBean" in the
            // intent extras.
            bundle.putSerializable("videoBean", batteryAdapter.data[position] as Serializable)
            startActivity(
                Intent(
                    activity,
                    ToolSetChargeAnimActivity::class.java
                ).apply { putExtras(bundle) })
        }
        // Only taps on the ivDelete child are handled; other child clicks do nothing.
        batteryAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivDelete) {
                val currentUid = UserManager.getInstance().readUid()
                // The id is read from the adapter data at the tapped position when the click
                // happens.
                cancelFavorite(currentUid,batteryAdapter.data.get(position).id)
            }
        }
    }

    private fun initViews() {
        backIv?.setOnClickListener(this)

        setupRecyclerView()
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.backIv->{
                activity?.finish()
            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_battery_my_favorite_video, container, false)
        // pageName is set for the BaseFragment to use.
        pageName = "充电动画收藏列表"
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    /**
     * Reloads on every return to visibility, so favorites changed elsewhere show up here.
     */
    override fun onVisible() {
        super.onVisible()
        val currentUid = UserManager.getInstance().readUid()
        loadFavoriteVideos(currentUid)
    }

    /**
     * Draws white status and navigation bars without fitting system windows.
     */
    override fun initImmersionBar() {
        with(ImmersionBar.with(this)) {
            fitsSystemWindows(false)
            statusBarColor("#ffffff")
            navigationBarColor("#ffffff")
            statusBarDarkFont(false, 0.2f)
            init()
        }
    }
}
