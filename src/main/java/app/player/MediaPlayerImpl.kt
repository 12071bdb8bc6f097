package app.player

import android.content.Context
import app.parental.AppPrefs
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/**
 * The media player of the app's built-in players and the local files: ExoPlayer's SimpleExoPlayer
 * (ExoPlayer 2.19.1), which reads, decodes and renders the file, under the name the app uses. Its
 * stream requests carry the userAgent setting as their User-Agent; with subTitleEnable off it
 * selects no text track.
 */
@Suppress("DEPRECATION")
class MediaPlayerImpl(context: Context) : SimpleExoPlayer(SimpleExoPlayer.Builder(context).setMediaSourceFactory(
    DefaultMediaSourceFactory(DefaultDataSource.Factory(context,
        DefaultHttpDataSource.Factory().setUserAgent(AppPrefs.getPreferenceString("userAgent", "Demo Player")))))) {
    init {
        trackSelectionParameters = trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !AppPrefs.getSubTitleEnable()).build()
    }
}
