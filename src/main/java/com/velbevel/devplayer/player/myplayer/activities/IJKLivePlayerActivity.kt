/*
 * Plays a live channel in the IJKPlayerVOD view and lets channel keys step through the other
 * channels of its category. The launched channel plays at once, while the view model loads the
 * category's streams. The streams observer rebuilds the channel list and leaves out channels of
 * locked categories, but it always keeps the playing one. play() also refreshes the guide lines
 * through loadEpg.
 */
package com.velbevel.devplayer.player.myplayer.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.datatransport.PlaybackSession
import app.listeners.CallbackDispatcher
import app.listeners.FullscreenBaseActivity
import app.parental.AppPrefs
import app.parental.MovieDao
import app.parental.ParentalControlDatabase
import app.recording.ExternalPlayerLauncher
import app.screens.ScreenInjector
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.player.myplayer.widget.media.IJKPlayerVOD
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import com.velbevel.hulktv.R

/**
 * The default live player ("model", "category_id"): plays the channel, with the programme on now and
 * next from the guide; channel up and down step through the channels of its category, leaving out
 * those of locked categories (parental control).
 */
class IJKLivePlayerActivity : FullscreenBaseActivity() {

    companion object {
        /**
         * Passed as the CallbackDispatcher code that handles the programme time.
         */
        const val DEFAULT_VALUE = 0
    }

    @JvmField
    var parentalStore: MovieDao? = null

    /**
     * When null, no channel is filtered out as locked.
     */
    @JvmField
    var parentalDb: ParentalControlDatabase? = null

    val viewModel by viewModels<PlayerViewModel>()
    var channels = ArrayList<StreamDataModel>()
    /**
     * Index of the playing channel in channels; it always points at an entry, because channels is
     * never empty.
     */
    var position = 0
    var videoView: IJKPlayerVOD? = null

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ScreenInjector).inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ijk_live_player)
        videoView = findViewCached(R.id.videoView) as IJKPlayerVOD?
        val model = intent.getParcelableExtra<StreamDataModel>("model") ?: return finish()
        channels = arrayListOf(model)
        // hideEpg: no now / next guide lines.
        if (AppPrefs.getPreferenceBoolean("hideEpg", false)) listOf(R.id.tvCurrentProgramTime, R.id.tvCurrentProgram, R.id.tvNextProgramTime, R.id.tvNextProgram).forEach { findViewCached(it)?.visibility = View.GONE }
        viewModel.programNameLiveData.observe(this) { (findViewCached(R.id.tvCurrentProgram) as TextView?)?.text = it }
        viewModel.programTimeLiveData.observe(this, CallbackDispatcher(this, DEFAULT_VALUE))
        viewModel.nextProgramNameLiveData.observe(this) { (findViewCached(R.id.tvNextProgram) as TextView?)?.text = it }
        viewModel.nextProgramTimeLiveData.observe(this) { (findViewCached(R.id.tvNextProgramTime) as TextView?)?.text = it }
        viewModel.streamsLiveData.observe(this) { list ->
            val current = channels[position]
            // The current channel is kept even if its category is locked. For example, if X plays
            // and the list is [A (locked), B, X], the result is [B, X].
            channels = ArrayList(list.filter { it.streamId == current.streamId || parentalDb?.hasRecord("live", it.categoryId, false) != true })
            // A list without the playing channel gets it put first, so it stays reachable and
            // position below is never -1.
            if (channels.none { it.streamId == current.streamId }) channels.add(0, current)
            position = channels.indexOfFirst { it.streamId == current.streamId }
        }
        // The "category_id" extra takes precedence over the channel's own category.
        viewModel.getStream("live", intent.getStringExtra("category_id") ?: model.categoryId, null)
        play(model)
    }

    fun play(model: StreamDataModel) {
        PlaybackSession.getInstance().currentStreamId = model.streamId
        (findViewCached(R.id.tv_title) as TextView?)?.text = model.name
        // Live streams always start from position 0.
        videoView?.setVideoPath(ExternalPlayerLauncher.getStreamUrl(model), 0L)
        viewModel.loadEpg(model, position, true)
        viewModel.releasePlayerForLive(model)
    }

    /** The next (step 1) or previous (step -1) channel of the list, the list going round. */
    fun changeChannel(step: Int) {
        // Wraps around the list. With 3 channels, 2 + 1 gives 0 and 0 − 1 gives 2. channels is
        // never empty, so the modulo is safe from division by zero.
        position = (position + step + channels.size) % channels.size
        play(channels[position])
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP -> changeChannel(1)
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> changeChannel(-1)
            else -> return super.onKeyDown(keyCode, event)
        }
        // Channel keys are consumed and never reach the base activity.
        return true
    }

    override fun onDestroy() {
        // Frees the ExoPlayer held by the view before the activity is torn down.
        videoView?.release()
        super.onDestroy()
    }
}
