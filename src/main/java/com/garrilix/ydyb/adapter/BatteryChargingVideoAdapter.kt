package com.garrilix.ydyb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.walk.BatteryChargingVideoBean
import com.garrilix.ydyb.R

/**
 * Charging animations in a grid: each cell shows the title, and the delete mark only where
 * showDelete is set (the favourites list).
 */
class BatteryChargingVideoAdapter :
    BaseQuickAdapter<BatteryChargingVideoBean.Result.MyList, BaseViewHolder>(R.layout.item_battery_charging_video) {

    init {
        addChildClickViewIds(R.id.ivDelete)
    }

    override fun convert(holder: BaseViewHolder, item: BatteryChargingVideoBean.Result.MyList) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setGone(R.id.ivDelete, !item.showDelete)
    }
}
