/*
 * Confirms removal of a stream from the playlist list. It deletes the entry through the menu's
 * stream store, shows a success or error toast, and tells a result callback whether the stream is
 * still listed.
 */
package app.menu

import app.callbacks.ClearConfirmCallback
import app.callbacks.ResultCallback

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R

internal class RemoveFromPlaylistAction(
    private val streamMenu: StreamOptionsMenu,
    private val stream: StreamDataModel?,
    private val callback: ResultCallback
) : ClearConfirmCallback {

    override fun onConfirm() {
        if (stream != null) {
            // Series are keyed by seriesId and other types by streamId. A null stream skips
            // everything.
            val removed = streamMenu.streamDb.removeStream(
                if (stream.streamType == "series") stream.seriesId else stream.streamId,
                stream.streamType,
                "playlist"
            )
            if (removed) {
                streamMenu.toastHelper.showInfoRes(
                    if ("playlist" == "playlist") R.string.remove_from_playlist else R.string.remove_from_fav
                )
                // false means the stream is no longer listed. The failure path passes true.
                callback.onResult(false)
            } else {
                streamMenu.toastHelper.showErrorRes(
                    if ("playlist" == "playlist") R.string.error_add_playlist_data else R.string.error_on_remove_tofav
                )
                callback.onResult(true)
            }
        }
    }

    override fun onCancel() {
    }
}
