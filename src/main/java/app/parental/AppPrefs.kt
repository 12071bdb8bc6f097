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

    /** The player chosen for catch-up ("Default Player" when none is). */
    @JvmStatic
    fun getPlayerName(): String = getPreferenceString("catchup_player_name", "Default Player")

    /** The package of the app chosen for catch-up. */
    @JvmStatic
    fun getPlayerPackageName(): String = getPreferenceString("catchup_player_package_name", "")

    // The player chosen for each content type (PlayerSelectionActivity), by its shown name; the
    // default player, as the routing (ExternalPlayerLauncher) takes it, when none is chosen.
    fun getLivePlayer() = prefs?.getString("live_player_name", "Default Player")
    fun getMoviePlayer() = prefs?.getString("movie_player_name", "Default Player")
    fun getSeriesPlayer() = prefs?.getString("series_player_name", "Default Player")
    fun getCatchUpPlayer() = prefs?.getString("catchup_player_name", "Default Player")
    // The settings a backup keeps (SettingBackupContinuation), each read with the default its screen shows.
    fun getLanguage() = getPreferenceString("language", "en")
    fun getTimeFormat() = getPreferenceString("time_format", "hh:mm a")
    fun getStreamFormat() = getPreferenceString("live_format", "")
    fun getCatchupPlayerPackageName() = prefs?.getString("catchup_player_package_name", null)
    fun getCatchupPlayerName() = prefs?.getString("catchup_player_name", null)
    fun getSeriesPlayerPackageName() = prefs?.getString("series_player_package_name", null)
    fun getSeriesPlayerName() = prefs?.getString("series_player_name", null)
    fun getLivePlayerPackageName() = prefs?.getString("live_player_package_name", null)
    fun getLivePlayerName() = prefs?.getString("live_player_name", null)
    fun getMoviePlayerPackageName() = prefs?.getString("Movie_player_package_name", null)
    fun getMoviePlayerName() = prefs?.getString("movie_player_name", null)
    fun getEpgTimeShift() = getPreferenceString("epg_time_shift", "0")
    fun getSubTitleEnable() = getPreferenceBoolean("subTitleEnable", true)
    fun getHideParentalLockedCat() = getPreferenceBoolean("hideParentalLockedCat", true)
    fun getAutoBootEnable() = getPreferenceBoolean("autoBootEnable", true)
    fun getAutoPlay() = getPreferenceBoolean("auto_play", true)
    fun getHideAllLiveCat() = getPreferenceBoolean("hideAllLiveCat", true)
    fun getHideAllMovieCat() = getPreferenceBoolean("hideAllMovieCat", true)
    fun getHideAllSeriesCat() = getPreferenceBoolean("hideAllSeriesCat", true)
    fun getHideLiveTv() = getPreferenceBoolean("hideLiveTv", false)

    /** Resume / start over (the all-in-one settings screen shows it off by default). */
    fun getResumeEnable() = getPreferenceBoolean("resumeEnable", false)
}
