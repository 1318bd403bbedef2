/*
 * Shows a centered popup for a video-watching withdrawal task. It fills a progress bar and a "done
 * / needed" counter from the WithdrawNoteRulesBean, and hands the task button's click to
 * confirmCallback.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.garrilix.common.bean.walk.WithdrawNoteRulesBean
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ValueProvider

@SuppressLint("ViewConstructor")
class TxTaskVideoDialog(
    context: Context, val txBean: WithdrawNoteRulesBean,
    private val confirmCallback: ValueProvider<Unit>
) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tx_task_video
    }

    override fun getPopupWidth(): Int = 0

    override fun getPopupHeight(): Int = 0

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
        }
        // The callback runs before dismiss, so the caller acts while the popup is still showing.
        // The close icon only dismisses.
        findViewById<ImageView>(R.id.taskBtn).setOnClickListener {
            confirmCallback.invoke()
            dismiss()
        }
        val progressView = findViewById<ProgressBar>(R.id.progress_bar)
        // Max is set before progress so that a count above the default max of 100 isn't clamped.
        // For example, day_video 3 and need_video 5 show "3" and "/5", with the bar 60% full.
        progressView.max = txBean.need_video
        progressView.progress = txBean.day_video
        findViewById<TextView>(R.id.progressTv).text = txBean.day_video.toString()
        findViewById<TextView>(R.id.progressCountTv).text = "/" + txBean.need_video
        findViewById<TextView>(R.id.titleTv).text = Html.fromHtml(
            context.getString(R.string.tx_task_text_1),
            Html.FROM_HTML_MODE_COMPACT
        )
    }

}
