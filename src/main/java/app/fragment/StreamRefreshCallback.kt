package app.fragment

import app.callbacks.RefreshCallback

/**
 * Reloads the streams of [StreamFragment] when a refresh is requested.
 */
class StreamRefreshCallback(private val fragment: StreamFragment) : RefreshCallback {
    /**
     * Reloads using whatever category the fragment currently has selected.
     */
    override fun onRefresh() = fragment.loadStreams()
}
