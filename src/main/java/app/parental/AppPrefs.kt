package app.parental

import android.content.SharedPreferences

/**
 * The app's main settings store ("xtreamplayerPreference_helper"), opened by AppActivity. The code
 * reaches it under several names: prefs, preferences and sharedPreferences are the one store,
 * editor and prefsEditor its one editor.
 */
object AppPrefs {
    @JvmField
    var prefs: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null

    /** prefs, as AppActivity hands it on (Java code reads this name as a field). */
    @JvmField
    var preferences: SharedPreferences? = null

    var sharedPreferences: SharedPreferences?
        get() = prefs
        set(value) {
            prefs = value
        }

    /** The same editor as editor (AppActivity sets both); a field, as Java callers read it. */
    @JvmField
    var prefsEditor: SharedPreferences.Editor? = null

    @JvmStatic
    fun getPreferenceString(key: String, defaultValue: String): String = prefs?.getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getPreferenceBoolean(key: String, defaultValue: Boolean): Boolean = prefs?.getBoolean(key, defaultValue) ?: defaultValue

    // The player chosen for each content type (PlayerSelectionActivity), by its shown name.
    fun getLivePlayer() = prefs?.getString("live_player_name", null)
    fun getMoviePlayer() = prefs?.getString("movie_player_name", null)
    fun getSeriesPlayer() = prefs?.getString("series_player_name", null)
    fun getCatchUpPlayer() = prefs?.getString("catchup_player_name", null)
}
