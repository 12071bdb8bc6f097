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
 * on the remote seek by seekOffset (EventRunnable seekKind); the controls hide 3 s after the last seek.
 */
open class FilePlayerActivity : BaseActivity() {

    @JvmField
    var seekOffset = 0L

    @JvmField
    var uiHandler: Handler? = Handler(Looper.getMainLooper())

    var player: MediaPlayerImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_player)
        player = MediaPlayerImpl(this).also {
            findViewById<PlayerView>(R.id.playerView).player = it
            load(it)
            it.prepare()
            it.playWhenReady = true
        }
    }

    /** The EventRunnable kind that seeks for this screen. */
    open val seekKind = 6

    /** Queues the chosen file with the others of its list. */
    open fun load(player: MediaPlayerImpl) {
        val model = intent.getSerializableExtra("model") as FileModel
        val id = intent.getStringExtra("id")
        val playlist = PlaybackSession.getInstance().playlist?.takeIf { list -> list.any { it.id == id } } ?: arrayListOf(model)
        player.setMediaItems(playlist.map { file -> MediaItem.fromUri(Uri.fromFile(File(file.path))) }, playlist.indexOfFirst { file -> file.id == id }.coerceAtLeast(0), 0L)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val player = player ?: return super.onKeyDown(keyCode, event)
        seekOffset = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> 10000L
            KeyEvent.KEYCODE_DPAD_LEFT -> -10000L
            else -> return super.onKeyDown(keyCode, event)
        }
        findViewById<PlayerView>(R.id.playerView).showController()
        EventRunnable(player, this, seekKind).run()
        return true
    }

    /** Hides the controls that a seek showed (EventRunnable posts it). */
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
