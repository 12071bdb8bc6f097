/*
 * Builds a JSON snapshot of the user's settings for backup, reading each value from AppPrefs at
 * the moment of the call. The repository's preferences object is only checked for null before
 * anything is read.
 */
package app.repository.jobs

import app.parental.AppPrefs
import org.json.JSONObject
import java.util.Objects

class SettingBackupContinuation(private val repository: BackUpRepository) {
    suspend fun invoke(): JSONObject {
        val settings = repository.preferences
        // Throws NullPointerException when repository.preferences is null, so no partial object is
        // built.
        Objects.requireNonNull(settings)
        val jSONObject = JSONObject()
        // The theme falls back to 4 when prefs is null or holds no "themes" value.
        jSONObject.put("themes", AppPrefs.prefs?.getInt("themes", 4) ?: 4)
        jSONObject.put("language", AppPrefs.getLanguage())
        // If any getter returns null, JSONObject.put drops that key instead of storing null, so
        // the key is absent from the backup.
        jSONObject.put("time_format", AppPrefs.getTimeFormat())
        jSONObject.put("stream_format", AppPrefs.getStreamFormat())
        jSONObject.put("catchup_player_package_name", AppPrefs.getCatchupPlayerPackageName())
        jSONObject.put("catchup_player_name", AppPrefs.getCatchupPlayerName())
        jSONObject.put("series_player_package_name", AppPrefs.getSeriesPlayerPackageName())
        jSONObject.put("series_player_name", AppPrefs.getSeriesPlayerName())
        jSONObject.put("live_player_package_name", AppPrefs.getLivePlayerPackageName())
        jSONObject.put("live_player_name", AppPrefs.getLivePlayerName())
        jSONObject.put("Movie_player_package_name", AppPrefs.getMoviePlayerPackageName())
        jSONObject.put("movie_player_name", AppPrefs.getMoviePlayerName())
        jSONObject.put("epg_time_shift", AppPrefs.getEpgTimeShift())
        jSONObject.put("subTitleEnable", AppPrefs.getSubTitleEnable())
        jSONObject.put("hideParentalLockedCat", AppPrefs.getHideParentalLockedCat())
        jSONObject.put("autoBootEnable", AppPrefs.getAutoBootEnable())
        jSONObject.put("auto_play", AppPrefs.getAutoPlay())
        jSONObject.put("hideAllLiveCat", AppPrefs.getHideAllLiveCat())
        jSONObject.put("hideAllMovieCat", AppPrefs.getHideAllMovieCat())
        jSONObject.put("hideAllSeriesCat", AppPrefs.getHideAllSeriesCat())
        jSONObject.put("hideLiveTv", AppPrefs.getHideLiveTv())
        return jSONObject
    }
}
