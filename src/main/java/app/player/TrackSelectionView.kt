package app.player

import android.content.Context
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/** ExoPlayer's track selection view with what its dialog's OK applies (ActionClickListener 2): the selector, the renderer, its track groups, the disabled flag and the chosen override. */
class TrackSelectionView(context: Context) : com.google.android.exoplayer2.ui.TrackSelectionView(context) {
    @JvmField
    var trackSelector: DefaultTrackSelector? = null
    @JvmField
    var rendererIndex = 0
    @JvmField
    var trackGroups: TrackGroupArray? = null
    @JvmField
    var isDisabled = false
    @JvmField
    var selectionOverride: DefaultTrackSelector.SelectionOverride? = null
}
