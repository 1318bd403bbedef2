package com.garrilix.ydyb.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.BatteryChargingVideoBean
import com.garrilix.walk.base.BaseFragment
import com.garrilix.ydyb.R
import com.garrilix.ydyb.activity.ToolSetChargeAnimActivity
import com.garrilix.ydyb.adapter.BatteryChargingVideoAdapter
import unnamed.UserManager
import unnamed.VideoRepository

/**
 * 热门 charging animations in two columns, reloaded each time the tab shows; a tap opens the
 * animation's page.
 */
open class BatteryChargingVideoHotFragment : BaseFragment() {
    /** The list the server is asked for. */
    protected open val listType = "hot"
    private val videoAdapter = BatteryChargingVideoAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_battery_charging_video_list, container, false) as RecyclerView
        pageName = "充电动画列表"
        view.layoutManager = GridLayoutManager(context, 2)
        view.adapter = videoAdapter
        videoAdapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(activity, ToolSetChargeAnimActivity::class.java)
                .putExtra("videoBean", videoAdapter.data[position]))
        }
        return view
    }

    override fun onVisible() {
        super.onVisible()
        VideoRepository().getVideoList(UserManager.getInstance().readUid(), listType,
            object : VideoRepository.ResultCallback<BatteryChargingVideoBean.Result> {
                override fun onSuccess(data: BatteryChargingVideoBean.Result?, code: Int, msg: String?) {
                    data?.let { videoAdapter.setList(it.list) }
                }

                override fun onError(success: Boolean, code: Int, msg: String?) {
                }
            })
    }
}
