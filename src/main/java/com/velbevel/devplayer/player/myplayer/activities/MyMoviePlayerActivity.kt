package com.velbevel.devplayer.player.myplayer.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.activity.viewModels
import app.datatransport.PlaybackSession
import app.events.EventRunnable
import androidx.fragment.app.DialogFragment
import app.fragment.AutoPlayDialogFragment
import app.listeners.FullscreenBaseActivity
import app.parental.AppPrefs
import app.parental.MovieDao
import app.recording.ExternalPlayerLauncher
import app.screens.ScreenInjector
import com.google.android.exoplayer2.Player
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.player.myplayer.widget.media.IJKPlayerVOD
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import com.velbevel.hulktv.R

/**
 * The default player of movies, episodes and catch-up ("url", "title", "model"; action "timeShift"
 * for catch-up). A movie goes on from its stored position (with resumeEnable on) and its position
 * is stored on leaving, with the recent watches; left and right on the remote seek by seekOffset
 * (EventRunnable 5). An episode (one of PlaybackSession's episodes) goes on from its stored position
 * too, and when it ends the next one plays after the auto-play countdown (AutoPlayDialogFragment),
 * with auto_play on.
 */
class MyMoviePlayerActivity : FullscreenBaseActivity(), AutoPlayDialogFragment.AutoPlayListener {

    @JvmField
    var parentalStore: MovieDao? = null

    @JvmField
    var seekOffset = 0

    @JvmField
    var uiHandler: Handler? = Handler(Looper.getMainLooper())

    val viewModel by viewModels<PlayerViewModel>()
    var model: StreamDataModel? = null
    var videoView: IJKPlayerVOD? = null
    var episode: EpisodeSeasonModel? = null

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
        val url = intent.getStringExtra("url") ?: ""
        episode = viewModel.episodeAt(model, url)
        // resumeEnable off: movies and episodes start from the beginning (their position is still stored).
        videoView?.setVideoPath(url, viewModel.startPosition(keepsPosition(), model?.streamId, episode))
        videoView?.player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                val next = nextEpisode()
                if (playbackState == Player.STATE_ENDED && next != null && AppPrefs.getAutoPlay()) {
                    AutoPlayDialogFragment().apply { arguments = Bundle().apply { putString("title", next.title) } }.show(supportFragmentManager, "auto_play")
                }
            }
        })
    }

    /** The episode after the one playing, in PlaybackSession's episodes. */
    fun nextEpisode(): EpisodeSeasonModel? = PlaybackSession.getInstance().episodes?.let { it.getOrNull(it.indexOf(episode ?: return null) + 1) }

    /** The countdown ended or the user did not wait: the next episode plays, from its stored position. */
    override fun onPlayNow() {
        val next = nextEpisode() ?: return
        (supportFragmentManager.findFragmentByTag("auto_play") as DialogFragment?)?.dismiss()
        storePosition()
        episode = next
        (findViewCached(R.id.tv_title) as TextView?)?.text = next.title
        videoView?.setVideoPath(ExternalPlayerLauncher.getEpisodeUrl(next), viewModel.startPosition(false, null, next))
    }

    override fun onCancelAutoPlay() {
        finish()
    }

    /** Stores where the movie or episode is (the start again once it played to its end). */
    private fun storePosition() {
        viewModel.storePosition(keepsPosition(), model, episode, videoView?.player ?: return)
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
        storePosition()
        videoView?.release()
        super.onDestroy()
    }
}
