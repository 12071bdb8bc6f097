package com.velbevel.devplayer.player.myplayer.widget.media

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import app.player.MediaPlayerImpl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The video view of the app's default players. The IJK native player is not part of this build:
 * ExoPlayer (MediaPlayerImpl) reads, decodes and renders the stream.
 */
class IJKPlayerVOD @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PlayerView(context, attrs) {

    /** Plays the address from this position (ms). */
    fun setVideoPath(url: String, position: Long) {
        (player ?: MediaPlayerImpl(context).also { player = it }).apply {
            setMediaItem(MediaItem.fromUri(Uri.parse(url)), position)
            prepare()
            playWhenReady = true
        }
    }

    fun getCurrentPosition(): Int = player?.currentPosition?.toInt() ?: 0

    fun seekTo(position: Int) {
        player?.seekTo(position.toLong())
    }

    fun release() {
        player?.release()
        player = null
    }
}
