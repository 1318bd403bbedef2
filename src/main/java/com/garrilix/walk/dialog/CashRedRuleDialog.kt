/*
 * Shows a rules web page in a centred XPopup: onCreate loads url into the layout's WebView and
 * wires the close icon, which dismisses the popup and then runs onClosed.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/** The cash red envelope's rules page; closing it runs onClosed. */
@SuppressLint("ViewConstructor")
class CashRedRuleDialog(context: Context, private val url: String?, private val onClosed: () -> Unit) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_cash_red_rule

    override fun onCreate() {
        super.onCreate()
        // A null url loads nothing, leaving the WebView blank.
        url?.let { findViewById<WebView>(R.id.webView).loadUrl(it) }
        findViewById<android.view.View>(R.id.closeIv).setOnClickListener {
            dismiss()
            onClosed.invoke()
        }
    }
}
