package app.callback

/**
 * The stream options menu's callback (app.callbacks.ActionCallback) under the names a stream tile
 * (ChannelListener) gives its events: favourite changed = visibility of the heart, playlist changed
 * = play next, deleted = retry.
 */
interface ActionCallback : app.callbacks.ActionCallback {
    fun onStart()
    fun onVisibilityChanged(visible: Boolean)
    fun onPlayNext()
    fun onRetry()

    override fun onFavouriteChanged(isFavourite: Boolean) = onVisibilityChanged(isFavourite)
    override fun onPlaylistChanged() = onPlayNext()
    override fun onDeleted() = onRetry()
}
