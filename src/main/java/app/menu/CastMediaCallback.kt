/*
 * Turns a chosen stream address into a Cast media load on the current session. When an item is
 * selected, the helper is prepared, a buffered MP4 MediaInfo is built with the stored metadata,
 * and the load request is posted through the handler.
 */
package app.menu

import android.content.Context
import android.os.Handler
import com.google.android.gms.cast.MediaLoadRequestData
import app.recording.CastHelper
import callbacks.ItemSelectionListener
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession

class CastMediaCallback (
        val contentUrl: String,
        val mediaMetadata: MediaMetadata,
        val handler: Handler,
        val castSession: CastSession,
        val context: Context
) : ItemSelectionListener {
    override fun onItemSelected(type: String) {
        CastHelper.prepare()
        // An empty type falls back to the original content URL
        val mediaInfoBuilder = MediaInfo.Builder(if (type.isEmpty()) contentUrl else type)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .apply {
                    setContentType("video/mp4")
                    setMetadata(mediaMetadata)
                }
        val mediaInfo = mediaInfoBuilder.build()
        // The load runs on the handler's thread and autoplays from position zero; if the session
        // has no remote media client, nothing is loaded.
        handler.post { castSession.remoteMediaClient?.load(MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).setCurrentTime(0).build()) }
    }

    /**
     * Any non-empty url replaces contentUrl as the media address for this load.
     */
    fun loadMedia(url: String) = onItemSelected(url)
}
