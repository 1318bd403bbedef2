package com.garrilix.ydyb.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garrilix.common.bean.walk.BatteryChargingVideoBean
import com.garrilix.walk.base.BaseFragmentActivity
import com.garrilix.ydyb.R
import unnamed.SpHelper
import unnamed.ToastUtil
import unnamed.UserManager
import unnamed.VideoRepository

/**
 * One charging animation (extra "videoBean"): favourite or unfavourite it, or make it the
 * charging animation (kept under KEY_CHARGE_ANIM).
 */
class ToolSetChargeAnimActivity : BaseFragmentActivity() {
    private lateinit var video: BatteryChargingVideoBean.Result.MyList
    private val favoriteText by lazy { findViewById<TextView>(R.id.favoriteTv) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_set_charge_anim)
        video = intent.getSerializableExtra("videoBean") as? BatteryChargingVideoBean.Result.MyList ?: return finish()
        findViewById<TextView>(R.id.tv_toolbar).text = "充电动画"
        findViewById<View>(R.id.im_back_toolbar).setOnClickListener { finish() }
        findViewById<TextView>(R.id.titleTv).text = video.title
        showFavorite()
        favoriteText.setOnClickListener { toggleFavorite() }
        findViewById<View>(R.id.setAnimTv).setOnClickListener {
            SpHelper.putString("KEY_CHARGE_ANIM", video.id)
            ToastUtil.showToast("已设为充电动画")
        }
    }

    private fun showFavorite() {
        favoriteText.text = if (video.isFavorite) "取消收藏" else "收藏"
    }

    private fun toggleFavorite() {
        val type = if (video.isFavorite) VideoRepository.FAVORITE_CANCEL else VideoRepository.FAVORITE_ADD
        VideoRepository().setFavorite(UserManager.getInstance().readUid(), video.id, type,
            object : VideoRepository.ResultCallback<Any> {
                override fun onSuccess(data: Any?, code: Int, msg: String?) {
                    video.isFavorite = !video.isFavorite
                    showFavorite()
                    ToastUtil.showToast(if (video.isFavorite) "收藏成功！" else "取消收藏成功！")
                }

                override fun onError(success: Boolean, code: Int, msg: String?) {
                    ToastUtil.showToast(msg ?: "操作失败")
                }
            })
    }
}
