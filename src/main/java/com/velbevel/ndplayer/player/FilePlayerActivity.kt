package com.velbevel.ndplayer.player

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import app.datatransport.PlaybackSession
import app.events.EventRunnable
import app.listeners.BaseActivity
import app.player.MediaPlayerImpl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.velbevel.hulktv.R
import com.velbevel.ndplayer.models.FileModel
import java.io.File

/**
 * Plays a local video (extras "model", a FileModel, and its "id") on MediaPlayerImpl, with the other
 * files of the list it was chosen from (PlaybackSession's playlist) queued around it. Left and right
 * on the remote seek by seekOffset (EventRunnable 6); the controls hide 3 s after the last seek.
 */
class FilePlayerActivity : BaseActivity() {

    @JvmField
    var seekOffset = 0L

    @JvmField
    var uiHandler: Handler? = Handler(Looper.getMainLooper())

    var player: MediaPlayerImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_player)
        val model = intent.getSerializableExtra("model") as FileModel
        val id = intent.getStringExtra("id")
        val playlist = PlaybackSession.getInstance().playlist?.takeIf { list -> list.any { it.id == id } } ?: arrayListOf(model)
        player = MediaPlayerImpl(this).also {
            findViewById<PlayerView>(R.id.playerView).player = it
            it.setMediaItems(playlist.map { file -> MediaItem.fromUri(Uri.fromFile(File(file.path))) }, playlist.indexOfFirst { file -> file.id == id }.coerceAtLeast(0), 0L)
            it.prepare()
            it.playWhenReady = true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val player = player ?: return super.onKeyDown(keyCode, event)
        seekOffset = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> 10000L
            KeyEvent.KEYCODE_DPAD_LEFT -> -10000L
            else -> return super.onKeyDown(keyCode, event)
        }
        findViewById<PlayerView>(R.id.playerView).showController()
        EventRunnable(player, this, 6).run()
        return true
    }

    /** Hides the controls that a seek showed (EventRunnable 6 posts it). */
    fun hideControls() {
        findViewById<PlayerView>(R.id.playerView)?.hideController()
    }

    override fun onDestroy() {
        uiHandler?.removeCallbacksAndMessages(null)
        player?.release()
        player = null
        super.onDestroy()
    }
}
