package app.callbacks

/** What the stream options menu (StreamOptionsMenu) tells the row or list it was opened from. */
interface ActionCallback {
    fun onFavouriteChanged(isFavourite: Boolean)
    fun onPlaylistChanged()
    fun onDeleted()
}
