// Stand-in for JetpackMvvm's EventLiveData (me.hgj.jetpackmvvm, not served): live data for app-wide
// events. The app only creates these channels, so plain MutableLiveData behaviour is all it needs.
package me.hgj.jetpackmvvm.callback.livedata.event;

import androidx.lifecycle.MutableLiveData;

public class EventLiveData<T> extends MutableLiveData<T> {
}
