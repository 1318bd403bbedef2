// Stand-in for JetpackMvvm's BaseViewModel (me.hgj.jetpackmvvm, not served): the base of the
// app's view models.
package me.hgj.jetpackmvvm.base.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
