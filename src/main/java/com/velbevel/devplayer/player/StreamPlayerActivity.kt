package com.velbevel.devplayer.player

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import app.listeners.StreamPlayerActivityInjector
import app.listeners.CallbackDispatcher
import app.listeners.FullscreenBaseActivity
import app.player.MediaPlayerImpl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import com.velbevel.hulktv.R

/**
 * The native player of movies, episodes and catch-up ("url", "title", "model"; action "timeShift"):
 * the streams of the movie's category load (CallbackDispatcher 12), then the current one plays, from
 * its stored position; the position is stored on leaving, with the recent watches.
 */
class StreamPlayerActivity : FullscreenBaseActivity() {

    companion object

    @JvmField
    var streamList: ArrayList<StreamDataModel>? = null

    @JvmField
    var currentStream: StreamDataModel? = null

    val viewModel by viewModels<PlayerViewModel>()
    var player: MediaPlayerImpl? = null

    /** The episode playing (one of PlaybackSession's episodes, found by its address), whose position is kept. */
    var episode: EpisodeSeasonModel? = null

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as StreamPlayerActivityInjector).inject(this)
        }
    }

    private fun keepsPosition() = intent.action != "timeShift" && currentStream?.streamType == "movie"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stream_player)
        (findViewCached(R.id.tv_title) as TextView?)?.text = intent.getStringExtra("title")
        val url = intent.getStringExtra("url") ?: ""
        currentStream = intent.getParcelableExtra<StreamDataModel>("model")?.apply { if (streamUrl.isNullOrEmpty()) streamUrl = url }
        episode = viewModel.episodeAt(currentStream, url)
        val stream = currentStream
        if (stream == null) {
            playStream(url)
        } else {
            viewModel.streamsLiveData.observe(this, CallbackDispatcher(this, 12))
            viewModel.getStream(stream.streamType ?: "movie", intent.getStringExtra("category_id") ?: stream.categoryId, null)
        }
    }

    /** Plays the address, from the stored position of a movie or an episode (with resumeEnable on). */
    fun playStream(url: String?) {
        val position = viewModel.startPosition(keepsPosition(), currentStream?.streamId, episode)
        player = (player ?: MediaPlayerImpl(this).also { (findViewCached(R.id.playerView) as PlayerView?)?.player = it }).apply {
            setMediaItem(MediaItem.fromUri(Uri.parse(url ?: "")), position)
            prepare()
            playWhenReady = true
        }
    }

    override fun onDestroy() {
        player?.let {
            viewModel.storePosition(keepsPosition(), currentStream, episode, it)
            it.release()
        }
        player = null
        super.onDestroy()
    }
}
