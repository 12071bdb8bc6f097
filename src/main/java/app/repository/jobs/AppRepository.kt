package app.repository.jobs

import app.error.ErrorMapper
import app.menu.ApiCallAdapter
import app.parental.ChannelDb
import app.parental.DatabaseHelper
import app.parental.MovieDao
import app.parental.ParentalControlDatabase
import app.parental.ParentalControlRepository
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import kotlinx.coroutines.withContext

/** The app's stores as the view models reach them; an import writes the content it reads here. */
class AppRepository(
    val movieDao: MovieDao,
    val parentalControlDao: ParentalControlDatabase,
    val parentalDao: ParentalControlRepository,
    parentalControlRepository: ChannelDb,
    val epgDao: ApiCallAdapter,
    val dispatchers: ErrorMapper
) {

    /** Replaces the stored categories of this type (live, movie or series). */
    suspend fun saveCategories(list: ArrayList<CategoryModel>, type: String): Boolean =
        withContext(dispatchers.io) { movieDao.insertCategories(list, type, true) }

    /** Replaces the stored streams of this type. */
    suspend fun saveStreams(list: ArrayList<StreamDataModel>, type: String): Boolean = withContext(dispatchers.io) {
        movieDao.clearStreams(type)
        movieDao.addStreams(list, type)
    }

    /**
     * Replaces the stored content with a parsed playlist: its groups become the categories of each
     * stream type (keyed by the encoded group title), its entries the streams.
     */
    suspend fun savePlaylist(streams: ArrayList<StreamDataModel>): Boolean = withContext(dispatchers.io) {
        DatabaseHelper.STREAM_TABLES.keys.all { type ->
            val typed = ArrayList(streams.filter { it.streamType == type })
            typed.forEach { it.categoryId = it.groupTitleEncoded }
            val groups = ArrayList(typed.distinctBy { it.categoryId }.map {
                CategoryModel().apply { categoryId = it.categoryId; categoryName = it.groupTitle }
            })
            movieDao.clearStreams(type)
            movieDao.insertCategories(groups, type, true) && movieDao.addStreams(typed, type)
        }
    }

    /** Replaces the stored TV guide. */
    suspend fun saveEpg(list: ArrayList<EpgListing>): Boolean =
        withContext(dispatchers.io) { epgDao.channelDb.insertEpg(list) }
}
