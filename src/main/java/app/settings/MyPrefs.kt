package app.settings

import android.content.SharedPreferences

/**
 * The "MyPref" store, opened by AppActivity.
 */
object MyPrefs {
    @JvmField
    var prefs: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null
}
