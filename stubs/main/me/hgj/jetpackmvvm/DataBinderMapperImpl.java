// Stand-in for JetpackMvvm's data-binding mapper (me.hgj.jetpackmvvm, not served): the pieces of
// JetpackMvvm the app uses have no binding layouts.
package me.hgj.jetpackmvvm;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
