/*
 * Shows a center popup with a reminder button and a close image. It reports the user's choice
 * through callback, passing 1 for the reminder button and 0 for close, then calls ڏ() in both
 * cases.
 */
package com.garrilix.walk.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.annotation.NonNull

import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

class TxNotifyReDialog(@NonNull context: Context, private val callback: (Int) -> Unit) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tx_notify_re
    }

    override fun ᇸ() {
        super.ᇸ()
        findViewById<ImageView>(R.id.closeIv).setOnClickListener { v: View -> onCloseClick(v) }
        findViewById<ImageView>(R.id.sqBtnIv).setOnClickListener { v: View -> onReminderClick(v) }
    }

    private fun onReminderClick(v: View) {
        callback.invoke(1)
        ڏ()
    }

    private fun onCloseClick(v: View) {
        callback.invoke(0)
        ڏ()
    }
}
