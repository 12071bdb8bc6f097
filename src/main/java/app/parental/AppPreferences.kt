package app.parental

import android.content.SharedPreferences

/**
 * The log-in store ("xtreamplayerPreference"), opened by AppActivity; sharedPreferences is the same
 * store as prefs.
 */
object AppPreferences {
    @JvmField
    var prefs: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null

    @JvmStatic
    fun getPreferenceString(key: String, defaultValue: String): String = prefs?.getString(key, defaultValue) ?: defaultValue

    var sharedPreferences: SharedPreferences?
        get() = prefs
        set(value) {
            prefs = value
        }
}
