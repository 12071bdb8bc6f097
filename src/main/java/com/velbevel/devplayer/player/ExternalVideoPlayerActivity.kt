package com.velbevel.devplayer.player

import android.net.Uri
import app.player.MediaPlayerImpl
import com.google.android.exoplayer2.MediaItem
import com.velbevel.ndplayer.player.FilePlayerActivity

/**
 * Plays a video that its intent hands over (the data, or the "url" extra) as the local-file player
 * does; its seeks run as EventRunnable 4.
 */
class ExternalVideoPlayerActivity : FilePlayerActivity() {

    override val seekKind = 4

    override fun load(player: MediaPlayerImpl) = player.setMediaItem(MediaItem.fromUri(intent.data ?: Uri.parse(intent.getStringExtra("url") ?: "")))
}
