/*
 * Shows a center popup with close and open images. Unlike RandomTxDialog, both handlers invoke
 * confirmCallback before ڏ(), so dismissing the popup leads to the same follow-up as accepting it.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.annotation.NonNull

import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class RandomTxGoldDialog(@NonNull context: Context, private val confirmCallback: () -> Unit) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_random_tx_gold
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
        // Closing deliberately triggers the same callback as opening.
        confirmCallback.invoke()
        ڏ()
    }
}
