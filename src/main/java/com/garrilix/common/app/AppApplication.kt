package com.garrilix.common.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.Settings
import unnamed.DateUtil
import unnamed.SpHelper
import java.util.UUID

/**
 * The app's Application. Java reaches it as `AppApplication.instance`, `AppApplication.Companion`
 * and `AppApplication.INSTANCE`; all of them end at the one instance created by the system.
 */
open class AppApplication : Application() {
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        ActivityStack.getInstance().attach(this)
        DateUtil.markFirstStart()
    }

    /** True when the server config closes all ads (review / tool mode); nothing closes them here. */
    fun isCloseAllAd(): Boolean = false

    /** Told when the app jumps out to an ad, WeChat, Alipay or a captcha and back; nothing reads it back. */
    fun setPrivacyAgreed(agreed: Boolean) {
    }

    fun setInitStep(step: Int) {
    }

    /**
     * ANDROID_ID, or a random id kept in preferences when the system has none. Reached as
     * AppApplication.getDeviceId(): Context.getDeviceId() (API 34) takes the instance name.
     */
    @SuppressLint("HardwareIds")
    private fun deviceId(): String {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        var id = SpHelper.getString(KEY_DEVICE_ID, "")
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "")
            SpHelper.putString(KEY_DEVICE_ID, id)
        }
        return id
    }

    fun isDebugMode(): Boolean = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The install channel, from the manifest meta-data "CHANNEL". */
    private fun getChannel(): String {
        return try {
            val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("CHANNEL")?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun isChannel1462(): Boolean = getChannel() == "1462"

    companion object {
        private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"

        lateinit var instance: AppApplication

        @JvmField
        val INSTANCE: Companion = this

        fun isCloseAllAd(): Boolean = instance.isCloseAllAd()

        fun setPrivacyAgreed(agreed: Boolean) = instance.setPrivacyAgreed(agreed)

        fun setInitStep(step: Int) = instance.setInitStep(step)

        fun getDeviceId(): String = instance.deviceId()
    }
}
