/*
 * Shows a withdrawal-success popup styled by payment channel and actionState. onCreate binds the
 * layout, normalises amount and attaches a bottom ad and a ClickHandler. It then picks the
 * channel's background, label, colour and icon, writes the congratulation text and the action
 * button image, and finally draws per-character backgrounds behind the amount. Both buttons
 * dismiss the popup before reporting a Boolean through closeListener.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.BottomADParam
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawSuccessBinding
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil
import com.garrilix.walk.widget.RoundBgSpan
import unnamed.DensityUtil

@SuppressLint("ViewConstructor")
class WithdrawSuccessDialog(
    private val mActivity: Activity,
    private var amount: String?,
    private val actionState: Int,
    private val channel: Int,
    private val closeListener: (Boolean) -> Unit
) : BaseCenterPopup(mActivity) {

    private var binding: DialogWithdrawSuccessBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // A bare "0" becomes "0.00" before the content text and applyAmountStyle read amount, so
        // zero shows with two decimals.
        if (TextUtils.equals(amount, "0")) {
            amount = "0.00"
        }
        bindBottomAd(
            binding?.bottomAd, BottomADParam(
                true,
                "答题首页支付宝提现成功弹窗底部", ""
            )
        )
        binding?.run {
            controller = ClickHandler()
            val bgRes : Int
            val typeStr: String
            val typeColor: String
            val icoRes: Int
            // channel 1 selects the WeChat background, label, colour and icon, and any other value
            // falls to the Alipay set.
            if (channel == 1) {
                bgRes = R.drawable.bg_wechat_withdraw
                typeStr = "微信提现"
                typeColor = "#2FC422"
                icoRes = R.mipmap.icon_withdraw_wechat
            } else {
                bgRes = R.drawable.bg_alipay_withdraw
                typeStr = "支付宝提现"
                typeColor = "#1A8EFB"
                icoRes = R.mipmap.icon_withdraw_alipay
            }
            bgView.setBackgroundResource(bgRes)
            typeTv.text = typeStr
            typeTv.setTextColor(Color.parseColor(typeColor))
            typeIcon.setImageResource(icoRes)

            // The amount sits inside a font tag, so it is coloured #FEDC32 while the leading text
            // keeps the view's own colour.
            contentTv.text = Html.fromHtml(
                "恭喜成功提现" +
                        "<font color='#FEDC32'>" +
                        "${amount}元" +
                        "</font>",
                Html.FROM_HTML_MODE_LEGACY
            )

            actionIv.setImageResource(
                when (actionState) {
                    0 -> R.mipmap.btn_alert_tomorrow
                    1 -> R.mipmap.btn_tomorrow_take
                    2, 3 -> R.mipmap.btn_take_jxtx
                    else -> R.mipmap.btn_alert_tomorrow
                }
            )
        }
        // Runs after amount has been normalised, so a "0" amount is styled as "0.00".
        applyAmountStyle()

    }

    // Draws a rounded background behind every character of the amount except the decimal point
    private fun applyAmountStyle() {
        val sp = SpannableString(amount)
        val colorRes = if (channel == 1)
            R.color.color_22AC1A
        else
            R.color.color_0077E6
        val color = context.getColor(colorRes)
        val width = DensityUtil.dp(24)
        val height = DensityUtil.dp(4)
        val radius = DensityUtil.dp(3)
        // Each character except '.' gets its own span. For "1.50", spans go on indices 0, 2 and 3,
        // leaving index 1 plain.
        for (i in 0 until sp.length) {
            val txt = sp[i]
            if (txt != '.') {
                // The 24dp value goes in as textSize and the 4dp value as padding, along with the
                // channel colour and the 3dp radius.
                val span = RoundBgSpan(color, radius, textSize = width, padding = height)
                sp.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        binding?.amountTv?.text = sp
    }

    inner class ClickHandler {
        fun onCancelClick() {
            // Dismisses first, then always reports false for cancel.
            dismiss()
            closeListener.invoke(false)
        }

        fun onConfirmClick() {
            dismiss()
            // Only actionState 0 checks the sign reminders. closeListener receives true only
            // when they are missing from the calendar. Every other path reports false.
            if (actionState == 0) {
                if (SignRemindCalendarUtil.isReminderMissing(mActivity)) {
                    closeListener.invoke(true)
                } else {
                    closeListener.invoke(false)
                }
            } else {
                closeListener.invoke(false)
            }
        }
    }
}
