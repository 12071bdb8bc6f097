package app.repository.jobs

import app.dispatch.DispatcherProvider
import app.menu.PlaylistParser
import app.network.ApiServiceFactory
import app.network.EpgLoader
import app.network.Failure
import app.network.Result
import app.parental.AppPreferences
import app.response.ResponseMapper
import callbacks.ItemSelectionListener
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.SingleEPGModel
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * The content that the import reads over the network: the categories and streams of the panel that
 * the log-in preferences point at, M3U playlists and XMLTV guides.
 */
class CatchUpRepository(
    responseMapper: ResponseMapper,
    dispatchers: DispatcherProvider,
    val apiServiceFactory: ApiServiceFactory,
    val epgLoader: EpgLoader,
    val playlistParser: PlaylistParser
) : BaseRepository(responseMapper, dispatchers) {

    private fun login(key: String) = AppPreferences.prefs?.getString(key, "") ?: ""

    suspend fun fetchCategories(action: String): Result<ArrayList<CategoryModel>> =
        execute { apiServiceFactory.create(login("url")).getCategories(login("username"), login("password"), action) }

    suspend fun fetchStreams(action: String): Result<ArrayList<StreamDataModel>> =
        execute { apiServiceFactory.create(login("url")).getStreams(login("username"), login("password"), action) }

    /** The panel's own XMLTV guide (xmltv.php) for the logged-in account. */
    fun panelEpgUrl(): String = "${login("url")}/xmltv.php?username=${login("username")}&password=${login("password")}"

    /** The text at this url (a playlist or a guide). */
    suspend fun download(url: String): Result<String> = withContext(dispatchers.io) {
        try {
            apiServiceFactory.client.newCall(Request.Builder().url(url).build()).execute().use {
                if (it.isSuccessful) Result.Success(it.body?.string() ?: "")
                else Result.Error(Failure.ServerError(it.code, it.message))
            }
        } catch (e: Exception) {
            Result.Error(responseMapper.mapError(e))
        }
    }

    /** The playlist's entries; each one read is reported to the listener. */
    suspend fun parsePlaylist(text: String, listener: ItemSelectionListener): ArrayList<StreamDataModel> =
        withContext(dispatchers.io) { playlistParser.parsePlaylist(text, listener) ?: ArrayList() }

    suspend fun parseEpg(xml: String): ArrayList<EpgListing>? = epgLoader.parse(xml)

    /** The channel's guide from the panel at this address: the short one (now and next), or the whole table. */
    suspend fun fetchEpg(url: String, fullTable: Boolean, streamId: String?): Result<SingleEPGModel> =
        execute { apiServiceFactory.create(url).getEpg(login("username"), login("password"), if (fullTable) "get_simple_data_table" else "get_short_epg", streamId) }

    /** The programmes of the channel that the panel keeps in its archive (catch-up), oldest first. */
    suspend fun fetchCatchUpList(streamId: String, url: String): Result<ArrayList<EpgListing>> =
        when (val result = fetchEpg(url, true, streamId)) {
            is Result.Success -> Result.Success(ArrayList(result.data.epgListings.filter { it.hasArchive == 1 }))
            is Result.Error -> result
            else -> Result.Error(null)
        }

    /** The movie's details (get_vod_info's info). */
    suspend fun fetchMovieInfo(vodId: String?): Result<StreamDataModel> =
        when (val result = execute { apiServiceFactory.create(login("url")).getVodInfo(login("username"), login("password"), "get_vod_info", vodId) }) {
            is Result.Success -> Result.Success(Gson().fromJson(result.data.get("info"), StreamDataModel::class.java) ?: StreamDataModel())
            is Result.Error -> result
            is Result.Redirection -> result
        }

    /** Every episode of the series (get_series_info), season by season; each one's image is its info's movie_image. */
    suspend fun fetchEpisodes(seriesId: String?): Result<ArrayList<EpisodeSeasonModel>> =
        when (val result = execute { apiServiceFactory.create(login("url")).getSeriesInfo(login("username"), login("password"), "get_series_info", seriesId) }) {
            is Result.Success -> Result.Success(ArrayList<EpisodeSeasonModel>().apply {
                result.data.getAsJsonObject("episodes")?.entrySet()?.forEach { season ->
                    season.value.asJsonArray.forEach {
                        add(Gson().fromJson(it, EpisodeSeasonModel::class.java).apply {
                            imageUrl = it.asJsonObject.getAsJsonObject("info")?.get("movie_image")?.asString
                        })
                    }
                }
            })
            is Result.Error -> result
            is Result.Redirection -> result
        }
}
