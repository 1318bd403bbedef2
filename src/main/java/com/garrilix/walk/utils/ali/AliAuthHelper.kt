/*
 * Runs an Alipay SDK authorization for an activity and reports the outcome through one of two
 * callbacks. The blocking AuthTask call runs in a GlobalScope coroutine. The result is then
 * parsed, and the callback is invoked on the main thread.
 */
package com.garrilix.walk.utils.ali

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.app.AppApplication
import com.garrilix.common.event.ALiAccessTokenEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityUtils

object AliAuthHelper {
    fun authV2(
        activity: Activity,
        authInfo: String?,
        successBack: (ALiAccessTokenEvent) -> Unit,
        failBack: () -> Unit
    ) {
        // A dead activity or a null or empty authInfo fails at once, on the caller's thread,
        // without starting the SDK.
        if (!ActivityUtils.isActivityAlive(activity) || authInfo.isNullOrEmpty()) {
            failBack.invoke()
            return
        }
        GlobalScope.launch {
            //获取授权信息
            AppApplication.instance.setPrivacyAgreed(true)
            // The privacy flag is true only around this blocking call and is reset on the main
            // thread afterwards. Because the coroutine is launched without a dispatcher, it runs
            // on Dispatchers.Default, off the main thread.
            val authResult = AuthTask(activity).authV2(authInfo, true)
            withContext(Dispatchers.Main) {
                AppApplication.instance.setPrivacyAgreed(false)
                val authResult1 = AuthResult(authResult, true)
                // Success needs both status 9000 and result code 200. Any other combination goes
                // to failBack.
                val resultStatus = authResult1.getResultStatus()

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (resultStatus == "9000" && authResult1.getResultCode() == "200") {
                    // 获取阿里用户信息
                    var event = ALiAccessTokenEvent()
                    event.userId = authResult1.user_id
                    event.aLiPayOpenId = authResult1.alipayOpenId
                    event.authCode = authResult1.authCode
                    successBack.invoke(event)
                    Log.d("payV2", "authInfo = $authResult1")
                } else {
                    failBack.invoke()
                    Log.d("payV2", "authInfo = " + authResult1.getResultStatus())
                }
            }
        }
    }
}
