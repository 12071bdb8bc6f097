package com.velbevel.devplayer.player

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import app.events.EventRunnable
import app.listeners.BaseActivity
import app.player.MediaPlayerImpl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.velbevel.hulktv.R

/**
 * Plays a video that its intent hands over (the data, or the "url" extra); left and right on the
 * remote seek by seekOffset (EventRunnable 4), the controls hiding 3 s after the last seek.
 */
class ExternalVideoPlayerActivity : BaseActivity() {

    @JvmField
    var seekOffset = 0L

    @JvmField
    var uiHandler: Handler? = Handler(Looper.getMainLooper())

    var player: MediaPlayerImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_player)
        val uri = intent.data ?: Uri.parse(intent.getStringExtra("url") ?: "")
        player = MediaPlayerImpl(this).also {
            findViewById<PlayerView>(R.id.playerView).player = it
            it.setMediaItem(MediaItem.fromUri(uri))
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
        EventRunnable(player, this, 4).run()
        return true
    }

    /** Hides the controls that a seek showed (EventRunnable 4 posts it). */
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
