package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AppApplication

/**
 * The app's key/value store, one SharedPreferences file. Java reaches it as `SpHelper.INSTANCE`,
 * `SpHelper.instance` or `SpHelper.getInstance(context)`; Kotlin calls it directly.
 */
object SpHelper {
    private const val FILE = "app_sp"

    @JvmField
    val instance: SpHelper = this

    @JvmStatic
    fun getInstance(context: Context): SpHelper = this

    private val prefs: SharedPreferences
        get() = AppApplication.instance.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /** The same read as [getString]. */
    fun get(key: String, def: String): String = getString(key, def)

    /** The same write as [putString]. */
    fun put(key: String, value: String?) = putString(key, value)
}
