// Stand-in for the data-binding mapper of the library_mvvm module (com.example.library_mvvm), which
// the app's mapper lists but which is not in this tree: the pieces the app uses have no binding layouts.
package com.example.library_mvvm;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
