package com.garrilix.common;

/**
 * The data-binding mapper of the common module, which the app's mapper lists. The module has no
 * binding layouts, so it maps none.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
