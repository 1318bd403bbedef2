/*
 * A confirm popup built on BaseCenterPopup whose layout is bound through data binding; the
 * layout's controller variable is a ClickHandler, whose cancel only dismisses and whose confirm
 * dismisses and then runs onConfirm.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBinding

/**
 * Asks before the sign-in calendar reminder is switched off; onConfirm runs only on "确定关闭".
 */
@SuppressLint("ViewConstructor")
class CloseCalendarConfirmDialog(
    activity: Activity,
    private val onConfirm: () -> Unit
) : BaseCenterPopup(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_close_calendar_confirm

    override fun onCreate() {
        super.onCreate()
        DataBindingUtil.bind<DialogCloseCalendarConfirmBinding>(popupImplView)?.controller = ClickHandler()
    }

    inner class ClickHandler {
        fun onCancelClick() {
            dismiss()
        }

        /**
         * Dismisses first, so onConfirm runs after the popup has started to close.
         */
        fun onConfirmClick() {
            dismiss()
            onConfirm.invoke()
        }
    }
}
