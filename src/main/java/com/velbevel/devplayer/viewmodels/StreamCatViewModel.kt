package com.velbevel.devplayer.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu.PlaylistManager
import app.menu.ToastHelper
import app.parental.AppPrefs
import app.parental.DatabaseHelper
import app.parental.RecentWatchDatabase
import app.parental.SortOrderHelper
import app.repository.jobs.AppRepository
import app.store.LiveCategoryCache
import app.store.SeriesCategoryCache
import app.store.VodCategoryCache
import app.viewmodel.continuation.DeleteAllFavouriteContinuation
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The stored content of one stream type (live, radio, tv_archive, movie, series) as the browsing
 * screens show it: its categories, led by All ("-1"), Favourites ("-3") and Recent ("-4") and closed
 * by Uncategorised ("-2"), each left out when its setting hides it; the streams of a category in the
 * type's sort order; a search among shown streams. The stored categories of live, movie and
 * series are kept in the app.store caches until a refresh; the settings and locks apply at each load.
 */
class StreamCatViewModel(
    val repository: AppRepository,
    val toast: ToastHelper,
    val playlistManager: PlaylistManager
) : ViewModel() {

    val categoryData = MutableLiveData<ArrayList<CategoryModel>?>()
    val streamData = MutableLiveData<ArrayList<StreamDataModel>?>()
    val liveStreamData = MutableLiveData<ArrayList<StreamDataModel>?>()
    val filteredStreams = MutableLiveData<ArrayList<StreamDataModel>?>()
    val filteredLiveStreams = MutableLiveData<ArrayList<StreamDataModel>?>()
    /** Set when the shown streams must load again for the current category. */
    val reloadData = MutableLiveData<Boolean>()

    fun loadCategories(type: String, uncategories: String, recentWatch: String, favorites: String, all: String) {
        viewModelScope.launch {
            categoryData.value = withContext(repository.dispatchers.io) {
                buildCategories(type, arrayOf(all, favorites, recentWatch, uncategories))
            }
        }
    }

    /** Loads the categories of the type again from the store ("all": of live, movie and series), titles from the context. */
    fun loadCategories(context: Context, type: String) {
        val titles = arrayOf(R.string.all, R.string.favorites, R.string.recent_watch, R.string.uncategories).map { context.getString(it) }.toTypedArray()
        viewModelScope.launch {
            for (each in if (type == "all") listOf("live", "movie", "series") else listOf(type)) {
                cache(each, null)
                categoryData.value = withContext(repository.dispatchers.io) { buildCategories(each, titles) }
            }
        }
    }

    fun loadStreams(type: String, categoryId: String, categoryType: String) {
        viewModelScope.launch {
            streamData.value = withContext(repository.dispatchers.io) {
                // All leaves out the streams of locked categories.
                streamsOf(type, categoryId).let { if (categoryId == "-1") repository.movieDao.filterMovieList(it, contentType(type)) else it }
            }
        }
    }

    /** The shown streams whose name holds the query (any case); live rows of the EPG list go to filteredLiveStreams. */
    fun searchStreams(query: String, streams: ArrayList<StreamDataModel>, isGrid: Boolean) {
        val found = ArrayList(streams.filter { it.name?.contains(query.trim(), ignoreCase = true) == true })
        if (isGrid) filteredLiveStreams.value = found else filteredStreams.value = found
    }

    /** The stored type behind a screen type: radio and catch-up channels are live streams. */
    private fun contentType(type: String): String = if (type == "radio" || type == "tv_archive") "live" else type

    private fun cache(type: String): ArrayList<CategoryModel>? = when (type) {
        "live" -> LiveCategoryCache.categories
        "movie" -> VodCategoryCache.categories
        "series" -> SeriesCategoryCache.categories
        else -> null
    }

    private fun cache(type: String, list: ArrayList<CategoryModel>?) {
        when (type) {
            "live" -> LiveCategoryCache.categories = list
            "movie" -> VodCategoryCache.categories = list
            "series" -> SeriesCategoryCache.categories = list
        }
    }

    /** titles: all, favourites, recent, uncategorised. */
    private fun buildCategories(type: String, titles: Array<String>): ArrayList<CategoryModel> {
        val stored = contentType(type)
        val suffix = stored.replaceFirstChar { it.uppercase() }
        fun shown(key: String, hidden: Boolean = false) = AppPrefs.prefs?.getBoolean(key, hidden) != true
        fun special(id: String, title: String) = CategoryModel().apply { categoryId = id; categoryName = title; this.type = type }
        var categories: List<CategoryModel> = cache(type) ?: repository.movieDao.getCategories(stored).also { cache(type, it) }
        if (type == "tv_archive") {
            val archived = streamsOf(type, "-1").map { it.categoryId }.toSet()
            categories = categories.filter { it.categoryId in archived }
        }
        val list = ArrayList<CategoryModel>()
        if (shown("hideAll${suffix}Cat", true)) list.add(special("-1", titles[0]))
        if (shown("hideFav$suffix")) list.add(special("-3", titles[1]))
        if (shown("hideRecentWatch$suffix")) list.add(special("-4", titles[2]))
        categories.forEach { it.type = type; it.isLocked = repository.parentalControlDao.hasRecord(stored, it.categoryId, false) }
        if (AppPrefs.prefs?.getBoolean("hideParentalLockedCat", true) != false) {
            categories = categories.filterNot { it.isLocked }
        }
        list.addAll(categories)
        if (shown("hideUnCategory${suffix}Enable")) list.add(special("-2", titles[3]))
        return list
    }

    private fun streamsOf(type: String, categoryId: String): ArrayList<StreamDataModel> {
        val stored = contentType(type)
        if (categoryId == "-4") {
            return ArrayList(repository.parentalDao.getRecentWatches(if (type == "radio") "radio_streams" else stored)
                .filter { type != "tv_archive" || it.tvArchive == "1" })
        }
        val where = ArrayList<String>()
        val args = ArrayList<String>()
        when (type) {
            "radio" -> { where.add("stream_type = ?"); args.add("radio_streams") }
            "tv_archive" -> { where.add("tv_archive = ?"); args.add("1") }
        }
        var table = DatabaseHelper.STREAM_TABLES.getValue(stored)
        when (categoryId) {
            "", "-1", "-6" -> {}
            "-3" -> {
                table = DatabaseHelper.TABLE_FAVOURITE
                if (type != "radio") { where.add("stream_type = ?"); args.add(stored) }
            }
            "-2" -> {
                where.add("(category_id IS NULL OR category_id NOT IN (SELECT category_id FROM ${DatabaseHelper.TABLE_CATEGORIES} WHERE category_type = ?))")
                args.add(stored)
            }
            else -> { where.add("category_id = ?"); args.add(categoryId) }
        }
        val order = when (SortOrderHelper.getSortOrder(type)) {
            "1" -> "CAST(COALESCE(added, last_modified) AS INTEGER) DESC, id"
            "2" -> "name COLLATE NOCASE ASC"
            "3" -> "name COLLATE NOCASE DESC"
            "5" -> "id DESC"
            else -> "id ASC"
        }
        return repository.movieDao.getStreams(table, where.joinToString(" AND ").ifEmpty { "1" }, args.toTypedArray(), order)
    }

    /** The stored categories of the type for the parental control's tab, each flagged when it is locked. */
    fun loadParentalCategories(type: String) {
        viewModelScope.launch {
            categoryData.value = withContext(repository.dispatchers.io) {
                repository.movieDao.getCategories(type).onEach {
                    it.type = type
                    it.isLocked = repository.parentalControlDao.hasRecord(type, it.categoryId, false)
                }
            }
        }
    }

    /** Empties the favourites of the content type (streamId) in the favourites store (favouriteType), with a message. */
    fun deleteAllFavourite(streamId: String?, favouriteType: String?) {
        viewModelScope.launch { DeleteAllFavouriteContinuation(this@StreamCatViewModel, streamId, favouriteType).run() }
    }

    /** Empties the current profile's watch history of the content type. */
    fun deleteFavourite(type: String) {
        viewModelScope.launch {
            withContext(repository.dispatchers.io) {
                val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
                repository.parentalDao.writableDatabase.delete(RecentWatchDatabase.TABLE_RECENT_WATCHES, "userid = ? AND stream_type = ?", arrayOf(userId, type))
            }
        }
    }
}
