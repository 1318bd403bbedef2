/*
 * Application base class that is its own ViewModelStoreOwner, so one app-wide AppViewModel lives
 * for the whole process and is reachable through the companion field. onCreate must create the
 * store before it fetches the view model, because the provider reads the store through
 * getViewModelStore. onCreate also registers default header and footer factories for
 * SmartRefreshLayout, and the header colors come from a saved preference.
 */
package com.garrilix.common.app

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.garrilix.common.R
import com.garrilix.common.event.AppViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.SpHelper
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter

open class AppKT : AppApplication(), ViewModelStoreOwner {
    private lateinit var mAppViewModelStore: ViewModelStore

    private var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * A new provider is built on each read, but it shares the cached factory and the single store,
     * so repeated get calls return the same view model instance.
     */
    private val appViewModelProvider: ViewModelProvider

        get() =ViewModelProvider(this, getViewModelFactory())

    /**
     * Creates the factory once and caches it; the cast only removes nullability.
     */
    private fun getViewModelFactory(): ViewModelProvider.Factory {
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return viewModelFactory as ViewModelProvider.Factory
    }

    override fun getViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }




    override fun onCreate() {
        super.onCreate()
        mAppViewModelStore = ViewModelStore()
        appViewModel=appViewModelProvider.get(AppViewModel::class.java)


        SmartRefreshLayout.setDefaultRefreshHeaderCreator{context, layout ->
            createHeader(context,layout)
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator{context, layout ->
            createFooter(context,layout)
        }
    }



    companion object {
         /**
          * Assigned in onCreate; reading it before then throws
          * UninitializedPropertyAccessException.
          */
         lateinit var appViewModel: AppViewModel


    }

    private fun createFooter(context: Context,view: RefreshLayout): RefreshFooter {
        var footer= ClassicsFooter(context)
        footer.setDrawableSize(20F)

        return footer
    }

    private fun createHeader(context: Context,view: RefreshLayout): RefreshHeader {

        // The preference defaults to 1 when unset, so a fresh install gets the color_refresh_bg
        // background; any other stored value switches to color_171720. These colors are applied to
        // the layout passed in, not to the returned header.
        if (SpHelper.getInt("KEY_TO_MAIN_ACTIVITY",1)==1){
            view.setPrimaryColorsId(R.color.color_refresh_bg,   R.color.color_refresh_text)
        }else{
            view.setPrimaryColorsId(R.color.color_171720,   R.color.color_refresh_text)
        }
        return ClassicsHeader(context)
    }
}
