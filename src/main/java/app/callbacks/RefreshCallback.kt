package app.callbacks

/** Told to load a list again (after a sort order is chosen). */
interface RefreshCallback {
    fun onRefresh()
}
