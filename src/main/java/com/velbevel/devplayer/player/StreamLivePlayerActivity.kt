/*
 * Plays a live channel with ExoPlayer and steps through the channels of one live category with
 * channel keys. onCreate plays the launched channel at once and asks the view model for its
 * category's streams. The streamsLiveData observer then swaps the channel list and finds the
 * playing channel's place in it. loadCategory and the streams observer share position and
 * playFirst: position -1 means no channel of the list is playing. The guide lines come from the
 * view model's LiveData, which play() refreshes through loadEpg.
 */
package com.velbevel.devplayer.player

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.datatransport.PlaybackSession
import app.listeners.ActionCallback
import app.listeners.FullscreenBaseActivity
import app.listeners.ViewClickDispatcher
import app.parental.AppPrefs
import app.parental.MovieDao
import app.parental.ParentalControlDatabase
import app.player.MediaPlayerImpl
import app.recording.ExternalPlayerLauncher
import app.screens.ScreenInjector
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import com.velbevel.hulktv.R

/**
 * The native live player ("model"): plays the channel with the programme on now (titleView) and
 * next; channel up and down step through the channels of the category, the category button
 * (ViewClickDispatcher 22) through the live categories. Locked categories (parental control) are
 * left out; the lock button locks the controls.
 */
class StreamLivePlayerActivity : FullscreenBaseActivity() {

    companion object {
        @JvmField
        val companion = this
    }

    /**
     * Gives the live categories; when it is null the category list is empty and loadCategory does
     * nothing.
     */
    @JvmField
    var parentalStore: MovieDao? = null

    /**
     * Decides which categories are locked; when it is null no category is left out.
     */
    @JvmField
    var parentalDb: ParentalControlDatabase? = null

    @JvmField
    var titleView: TextView? = null

    /**
     * While true, channel keys are still consumed but do not change the channel.
     */
    @JvmField
    var controlsLocked = false

    /**
     * Index into categoryList; onCreate sets it to the launched channel's category, or 0 when that
     * category is locked or unknown.
     */
    @JvmField
    var categoryIndex = 0

    @JvmField
    var categoryList: ArrayList<CategoryModel>? = null

    val viewModel by viewModels<PlayerViewModel>()
    /**
     * Holds only the launched channel until the first stream list arrives.
     */
    var channels = ArrayList<StreamDataModel>()
    var position = 0
    var player: MediaPlayerImpl? = null

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ScreenInjector).inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stream_live_player)
        // Without a "model" extra there is nothing to play, so the screen closes.
        val model = intent.getParcelableExtra<StreamDataModel>("model") ?: return finish()
        titleView = findViewCached(R.id.tvCurrentProgram) as TextView?
        channels = arrayListOf(model)
        categoryList = ArrayList(parentalStore?.getCategories("live").orEmpty().filter { parentalDb?.hasRecord("live", it.categoryId, false) != true })
        categoryIndex = categoryList!!.indexOfFirst { it.categoryId == model.categoryId }.coerceAtLeast(0)
        // hideEpg: no now / next guide lines.
        if (AppPrefs.getPreferenceBoolean("hideEpg", false)) listOf(R.id.tvCurrentProgramTime, R.id.tvCurrentProgram, R.id.tvNextProgram).forEach { findViewCached(it)?.visibility = View.GONE }
        viewModel.programNameLiveData.observe(this, ActionCallback(this, 8))
        viewModel.programTimeLiveData.observe(this) { (findViewCached(R.id.tvCurrentProgramTime) as TextView?)?.text = it }
        viewModel.nextProgramNameLiveData.observe(this) { (findViewCached(R.id.tvNextProgram) as TextView?)?.text = it }
        viewModel.streamsLiveData.observe(this) { list ->
            val current = channels.getOrNull(position)
            channels = list
            // Keeps the playing channel's place by stream id. For example, if channel "7" plays
            // and the new list is [a, 7, b], position becomes 1. A channel missing from the list
            // gives 0, and no current channel gives -1.
            position = if (current == null) -1 else channels.indexOfFirst { it.streamId == current.streamId }.coerceAtLeast(0)
            // playFirst is set by loadCategory, so a category switch can start its first channel
            // once its list arrives.
            if (playFirst && channels.isNotEmpty()) play(channels[0])
        }
        findViewCached(R.id.ivNextCategory)?.setOnClickListener(ViewClickDispatcher(this, 22))
        findViewCached(R.id.ivLock)?.setOnClickListener { controlsLocked = !controlsLocked; it.isActivated = controlsLocked }
        // keepChannel true means the channel started below keeps its place once the category's
        // list loads.
        loadCategory(false, true)
        play(model)
    }

    private var playFirst = false

    /**
     * Loads the channels of the category at categoryIndex and shows its name; with playFirst its first
     * channel plays once loaded, with keepChannel the channel playing keeps its place in the list.
     */
    fun loadCategory(playFirst: Boolean, keepChannel: Boolean) {
        val category = categoryList?.getOrNull(categoryIndex) ?: return
        this.playFirst = playFirst
        // -1 makes the streams observer treat nothing in the new list as playing.
        if (!keepChannel) position = -1
        (findViewCached(R.id.tv_category) as TextView?)?.text = category.categoryName
        // The answer comes back through streamsLiveData, not as a return value.
        viewModel.getStream("live", category.categoryId, null)
    }

    fun play(model: StreamDataModel) {
        PlaybackSession.getInstance().currentStreamId = model.streamId
        (findViewCached(R.id.tv_title) as TextView?)?.text = model.name
        // One player is created on the first play, attached to the PlayerView once, and reused for
        // every channel after that.
        player = (player ?: MediaPlayerImpl(this).also { (findViewCached(R.id.playerView) as PlayerView?)?.player = it }).apply {
            setMediaItem(MediaItem.fromUri(Uri.parse(ExternalPlayerLauncher.getStreamUrl(model))))
            prepare()
            playWhenReady = true
        }
        viewModel.loadEpg(model, position, true)
        viewModel.releasePlayerForLive(model)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val step = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP -> 1
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> -1
            else -> return super.onKeyDown(keyCode, event)
        }
        if (!controlsLocked && channels.isNotEmpty()) {
            // Wraps around the list. With 5 channels, 4 + 1 gives 0 and 0 − 1 gives 4. From -1, up
            // starts at the first channel and down at the last.
            position = if (position < 0) (if (step > 0) 0 else channels.size - 1) else (position + step + channels.size) % channels.size
            play(channels[position])
        }
        // Channel keys are consumed even when locked or when the list is empty.
        return true
    }

    override fun onDestroy() {
        // Releases the player before super.onDestroy so the decoder does not outlive the screen.
        player?.release()
        player = null
        super.onDestroy()
    }
}
