package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView

/**
 * Sets up a list: its layout manager and adapter. With canScroll false the list does not scroll
 * by itself (nested in a scrolling page).
 */
fun RecyclerView.initRecyclerView(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    canScroll: Boolean = true
): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    isNestedScrollingEnabled = canScroll
    return this
}

/** The same set-up under the name and argument order the favourites list uses. */
fun RecyclerView.bindLayout(
    adapter: RecyclerView.Adapter<*>,
    layoutManager: RecyclerView.LayoutManager,
    canRefresh: Boolean = true
): RecyclerView = initRecyclerView(layoutManager, adapter, canRefresh)
