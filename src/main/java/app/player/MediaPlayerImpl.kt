package app.player

import android.content.Context
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * The media player of the local files: ExoPlayer's SimpleExoPlayer (ExoPlayer 2.19.1), which
 * reads, decodes and renders the file, under the name the app uses.
 */
@Suppress("DEPRECATION")
class MediaPlayerImpl(context: Context) : SimpleExoPlayer(SimpleExoPlayer.Builder(context))
