package app.parental

/**
 * The sort order chosen for a list type: "0" default, "1" top added, "2" A to Z, "3" Z to A, "4"
 * channel ascending, "5" channel descending. Stream lists keep it under the keys the log-in resets
 * (LiveSort, VODSort, SeriesSort); other types under "<type>Sort".
 */
object SortOrderHelper {
    private fun key(type: String): String = when (type) {
        "live", "radio", "tv_archive" -> "LiveSort"
        "movie" -> "VODSort"
        "series" -> "SeriesSort"
        else -> type + "Sort"
    }

    @JvmStatic
    fun getSortOrder(type: String): String? = AppPrefs.prefs?.getString(key(type), "0")

    @JvmStatic
    fun setSortOrder(type: String, order: String) {
        AppPrefs.editor?.putString(key(type), order)?.apply()
    }
}
