package com.garrilix.ydyb.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.walk.BatteryChargingVoiceBean
import com.garrilix.ydyb.R

/**
 * Charging prompt sounds: play state, title, a "热门" mark on the top rows and the use button,
 * which reads "使用中" on the chosen sound.
 */
class BatteryChargingVoiceAdapter :
    BaseQuickAdapter<BatteryChargingVoiceBean.Result.MyList, BaseViewHolder>(R.layout.item_battery_charging_voice) {

    override fun convert(holder: BaseViewHolder, item: BatteryChargingVoiceBean.Result.MyList) {
        holder.setText(R.id.tvPlay, if (item.isPlay) "❚❚" else "▶")
        holder.setText(R.id.tvTitle, item.title)
        holder.setGone(R.id.tvTop, !item.isTop)
        holder.setText(R.id.tvUse, if (item.isUse) "使用中" else "使用")
    }
}
