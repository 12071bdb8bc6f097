package app.listeners

import app.callbacks.RefreshCallback
import com.velbevel.devplayer.activities.StreamActivity

/**
 * Reloads the stream list when a refresh is requested.
 */
class StreamReloadListener(val activity: StreamActivity) : RefreshCallback {

    override fun onRefresh() {
        activity.loadStreams()
    }
}
