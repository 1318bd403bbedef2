package com.garrilix.ydyb.fragment

/** 最新 charging animations: the hot list's page over the newest animations. */
class BatteryChargingVideoNewsFragment : BatteryChargingVideoHotFragment() {
    override val listType = "new"
}
