/*
 * Shows a center popup with an open image and a close image. Open runs confirmCallback and then
 * ڏ(), while close only runs ڏ(), so the callback fires only when the user accepts.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView

import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class RandomTxDialog protected constructor() : CenterPopupView(null) {
    /**
     * Read only on the open click; because it is lateinit, it must be assigned before then, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var confirmCallback: () -> Unit
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_random_tx
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun ᇸ() {
        super.ᇸ()
        findViewById<ImageView>(R.id.closeIv).setOnClickListener { v: View -> onCloseClick(v) }
        findViewById<ImageView>(R.id.openIv).setOnClickListener { v: View -> onOpenClick(v) }
    }

    private fun onOpenClick(v: View) {
        confirmCallback.invoke()
        ڏ()
    }

    private fun onCloseClick(v: View) {
        ڏ()
    }
}
