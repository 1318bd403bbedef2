/*
 * Shows a payout-failure popup whose text and icon depend on type: 2 selects the Alipay wording
 * and icon, and any other value selects the WeChat ones. onCreate binds the layout, attaches a
 * bottom ad and a ClickHandler, then formats amount. Each of the handler's two buttons dismisses
 * the popup and then reports to resultCallback or confirmCallback.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.BottomADParam
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawFailBinding
import unnamed.ValueProvider

@SuppressLint("ViewConstructor")
class WithdrawFailDialog protected constructor() : BaseCenterPopup(null, null) {
    private var binding: DialogWithdrawFailBinding? = null

    private lateinit var confirmCallback: ValueProvider<Unit>

    private var amount: String? = null

    /**
     * Both lateinit callbacks must be assigned before a button is clicked, or reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resultCallback: (Int) -> Unit
    private var type: Int = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_fail
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        bindBottomAd(
            binding?.bottomAd, BottomADParam(
                true,
                "签到打款失败弹窗底部", ""
            )
        )
        binding?.run {
            controller = ClickHandler()
            val amountSpan = SpannableString("${amount}元")
            val endPosition = amountSpan.length
            // Only the trailing 元 gets the 19dp size. For amount "0.3" the string is "0.3元" with
            // length 4, so the span covers index 3 to 4.
            val startPosition = endPosition - 1
            amountSpan.setSpan(
                AbsoluteSizeSpan(19, true),
                startPosition,
                endPosition,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            amountTv.text = amountSpan
            descTv.text =
                if (type == 2)
                    "你的账号当前还未绑定支付宝，绑定成功后方可提现~"
                else
                    "你的账号当前还未绑定微信，绑定成功后方可提现~"
            titleTv.text =
                if (type == 2)
                    "支付宝打款失败"
                else
                    "微信打款失败"
            val icoRes = if (type == 2)
                R.mipmap.icon_zhifubao_156
            else
                R.mipmap.icon_weixin_156
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, icoRes, 0, 0)
        }


    }

    inner class ClickHandler {
        fun onRetryClick() {
            dismiss()
            // Retry passes type to resultCallback, while close reports only the click itself
            // through confirmCallback.
            resultCallback.invoke(type)
        }

        fun onCloseClick() {
            dismiss()
            confirmCallback.invoke()
        }
    }
}
