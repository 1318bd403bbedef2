/*
 * Subclasses BaseViewModel and adds no fields or methods of its own, so every member it exposes
 * comes from that base class.
 */
package com.garrilix.common.event

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

//申明一个全局Application级别ViewModel,用于发送全局通知操作
class AppViewModel : BaseViewModel() {

    init {
        // 全局事件通道
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
        EventLiveData<Any>()
    }

}
