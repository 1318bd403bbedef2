// Stand-in for the data-binding mapper that the data-binding compiler writes for
// BaseRecyclerViewAdapterHelper (the library itself is served): it has no binding layouts.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
