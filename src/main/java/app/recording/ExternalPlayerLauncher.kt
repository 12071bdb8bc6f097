package app.recording

import android.content.Context
import android.content.Intent
import app.datatransport.PlaybackSession
import app.parental.AppPreferences
import app.parental.AppPrefs
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Player routing: a stream opens in the player chosen for its content type (the player selection's
 * "<type>_player_name" / package preferences): "Default Player" and "Native Player" are the app's own
 * players, any other name an installed app through PlayExternalPlayerActivity.
 */
object ExternalPlayerLauncher {

    private const val PLAYERS = "com.velbevel.devplayer.player"

    @JvmStatic
    @JvmOverloads
    fun play(context: Context, model: StreamDataModel, categoryId: String?, streamType: String, url: String = getStreamUrl(model), title: String? = model.name) {
        val live = model.streamType != "movie" && model.streamType != "series"
        val prefs = AppPrefs.prefs
        val name = prefs?.getString(if (live) "live_player_name" else "${model.streamType}_player_name", null) ?: "Default Player"
        val packageName = prefs?.getString(if (live) "live_player_package_name" else if (model.streamType == "movie") "Movie_player_package_name" else "series_player_package_name", "")
        val intent = when (name) {
            "Default Player" -> Intent().setClassName(context, if (live) "$PLAYERS.myplayer.activities.IJKLivePlayerActivity" else "$PLAYERS.myplayer.activities.MyMoviePlayerActivity")
            "Native Player" -> Intent().setClassName(context, if (live) "$PLAYERS.StreamLivePlayerActivity" else "$PLAYERS.StreamPlayerActivity")
            else -> Intent().setClassName(context, "com.velbevel.devplayer.activities.PlayExternalPlayerActivity")
                .putExtra("app_name", name).putExtra("package_name", packageName)
        }
        intent.putExtra("url", url).putExtra("title", title).putExtra("type", streamType)
            .putExtra("model", model).putExtra("category_id", categoryId)
        context.startActivity(intent)
    }

    /** The dashboard's auto-play of a recent live channel: the same routing. */
    @JvmStatic
    fun launchStream(context: Context, model: StreamDataModel, streamId: String?, streamType: String) =
        play(context, model, model.categoryId, streamType)

    /**
     * The stream's address: a playlist entry's own URL, else the panel's path for its type
     * (live and radio in the format given, the "live_format" chosen by default; ts when empty).
     */
    @JvmStatic
    @JvmOverloads
    fun getStreamUrl(model: StreamDataModel, liveFormat: String? = AppPrefs.prefs?.getString("live_format", "")): String {
        if (!model.streamUrl.isNullOrEmpty()) return model.streamUrl!!
        val server = AppPreferences.getPreferenceString("url", "")
        val user = AppPreferences.getPreferenceString("username", "")
        val password = AppPreferences.getPreferenceString("password", "")
        return when (model.streamType) {
            "movie" -> "$server/movie/$user/$password/${model.streamId}.${model.containerExtension ?: "mp4"}"
            else -> {
                val format = (liveFormat ?: "").removePrefix(".").ifEmpty { "ts" }
                "$server/live/$user/$password/${model.streamId}.$format"
            }
        }
    }

    /** An episode's address: the panel's series path of its id and container. */
    @JvmStatic
    fun getEpisodeUrl(episode: EpisodeSeasonModel): String {
        val server = AppPreferences.getPreferenceString("url", "")
        val user = AppPreferences.getPreferenceString("username", "")
        val password = AppPreferences.getPreferenceString("password", "")
        return "$server/series/$user/$password/${episode.id}.${episode.containerExtension ?: "mp4"}"
    }

    /**
     * The series in the player chosen for series: the first of the episodes in this season (any
     * season when none is given), the ones after it following; nothing without one.
     */
    @JvmStatic
    fun launchSeries(context: Context, model: StreamDataModel, episodes: ArrayList<EpisodeSeasonModel>?, seasonNumber: Int?) {
        val episode = episodes?.firstOrNull { seasonNumber == null || it.season == seasonNumber } ?: return
        PlaybackSession.getInstance().episodes = ArrayList(episodes.dropWhile { it !== episode }.filter { it.season == episode.season })
        play(context, model, model.categoryId, "series", getEpisodeUrl(episode), episode.title)
    }

    /** MX Player or VLC ("mx" / "vlc") plays the address, through ExternalPlayerActivity. */
    @JvmStatic
    fun openExternalPlayer(context: Context, url: String, playerType: String) {
        context.startActivity(Intent().setClassName(context, "com.velbevel.devplayer.activities.ExternalPlayerActivity")
            .putExtra("player_type", playerType).putExtra("url", url))
    }

    /**
     * A catch-up programme's address: the panel's time-shift path of the channel, from the
     * programme's start (the panel's time) for its length in minutes; empty without both times.
     */
    @JvmStatic
    fun getCatchUpUrl(epg: EpgListing, streamId: String): String {
        val start = epg.startTimestamp?.toLongOrNull() ?: return ""
        val stop = epg.stopTimestamp?.toLongOrNull() ?: return ""
        val server = AppPreferences.getPreferenceString("url", "")
        val user = AppPreferences.getPreferenceString("username", "")
        val password = AppPreferences.getPreferenceString("password", "")
        val from = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(start * 1000))
        return "$server/timeshift/$user/$password/${(stop - start) / 60}/$from/$streamId.ts"
    }
}
