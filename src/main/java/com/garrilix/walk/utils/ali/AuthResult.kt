package com.garrilix.walk.utils.ali

/**
 * The answer of Alipay's AuthTask.authV2: resultStatus and memo, and the fields of its result
 * string ("success=true&result_code=200&auth_code=...&user_id=...&alipay_open_id=..."). With
 * removeBrackets, a value's surrounding quotes or braces are dropped.
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    private val resultStatus: String? = rawResult?.get("resultStatus")
    private val memo: String? = rawResult?.get("memo")
    private val fields: Map<String, String> = (rawResult?.get("result") ?: "").split("&")
        .filter { it.contains("=") }
        .associate {
            val value = it.substringAfter("=")
            it.substringBefore("=") to if (removeBrackets) value.trim('"', '{', '}') else value
        }

    val authCode: String get() = fields["auth_code"] ?: ""
    val alipayOpenId: String get() = fields["alipay_open_id"] ?: ""
    val user_id: String get() = fields["user_id"] ?: ""

    fun getResultStatus(): String? = resultStatus

    fun getResultCode(): String? = fields["result_code"]

    override fun toString(): String = "authCode={$authCode}; resultStatus={$resultStatus}; memo={$memo}; result={$fields}"
}
