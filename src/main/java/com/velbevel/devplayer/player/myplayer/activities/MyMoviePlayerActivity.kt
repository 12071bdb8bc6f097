package com.velbevel.devplayer.player.myplayer.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.activity.viewModels
import app.datatransport.PlaybackSession
import app.events.EventRunnable
import app.listeners.FullscreenBaseActivity
import app.parental.MovieDao
import app.screens.ScreenInjector
import com.google.android.exoplayer2.Player
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.player.myplayer.widget.media.IJKPlayerVOD
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import com.velbevel.hulktv.R

/**
 * The default player of movies, episodes and catch-up ("url", "title", "model"; action "timeShift"
 * for catch-up). A movie goes on from its stored position and its position is stored on leaving,
 * with the recent watches; left and right on the remote seek by seekOffset (EventRunnable 5).
 */
class MyMoviePlayerActivity : FullscreenBaseActivity() {

    @JvmField
    var parentalStore: MovieDao? = null

    @JvmField
    var seekOffset = 0

    @JvmField
    var uiHandler: Handler? = Handler(Looper.getMainLooper())

    val viewModel by viewModels<PlayerViewModel>()
    var model: StreamDataModel? = null
    var videoView: IJKPlayerVOD? = null

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ScreenInjector).inject(this)
        }
    }

    /** A movie (not a catch-up programme): its position is kept. */
    private fun keepsPosition() = intent.action != "timeShift" && model?.streamType == "movie"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_movie_player)
        model = intent.getParcelableExtra("model")
        PlaybackSession.getInstance().currentStreamId = model?.streamId
        (findViewCached(R.id.tv_title) as TextView?)?.text = intent.getStringExtra("title")
        videoView = findViewCached(R.id.videoView) as IJKPlayerVOD?
        val position = if (keepsPosition()) viewModel.getMovieWatchTime(model?.streamId) else 0L
        videoView?.setVideoPath(intent.getStringExtra("url") ?: "", position)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val view = videoView ?: return super.onKeyDown(keyCode, event)
        seekOffset = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> 10000
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> -10000
            else -> return super.onKeyDown(keyCode, event)
        }
        view.showController()
        EventRunnable(view, this, 5).run()
        return true
    }

    /** Hides the controls that a seek showed (EventRunnable 5 posts it). */
    fun hideControls() {
        videoView?.hideController()
    }

    override fun onDestroy() {
        uiHandler?.removeCallbacksAndMessages(null)
        videoView?.player?.let {
            // A movie played to its end starts from the beginning next time.
            if (keepsPosition()) viewModel.releasePlayerForMovies(model, if (it.playbackState == Player.STATE_ENDED) 0L else it.currentPosition)
        }
        videoView?.release()
        super.onDestroy()
    }
}
