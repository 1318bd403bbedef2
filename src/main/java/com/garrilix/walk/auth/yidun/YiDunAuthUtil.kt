package com.garrilix.walk.auth.yidun

import android.content.Context
import standin.OneTapCheck

/**
 * One-tap check that the phone's own number belongs to the user (NetEase's carrier check). The
 * result goes to the callback as (token, access code); both are empty when the carrier cannot
 * confirm the number, and the caller falls back to SMS verification.
 */
class YiDunAuthUtil private constructor() {
    private var callback: ((String, String) -> Unit)? = null
    private var running = false

    /** Forgets a check in progress and its callback. */
    fun reset(context: Context) {
        callback = null
        running = false
    }

    fun setCallback(callback: (String, String) -> Unit) {
        this.callback = callback
    }

    fun start() {
        if (running) return
        running = true
        OneTapCheck.verify { token, accessCode ->
            if (running) {
                running = false
                callback?.invoke(token, accessCode)
            }
        }
    }

    companion object {
        val checker: YiDunAuthUtil by lazy { YiDunAuthUtil() }
    }
}
