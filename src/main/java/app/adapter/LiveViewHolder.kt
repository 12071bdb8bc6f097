/*
 * Adds live-channel views to the shared stream row: channel number, start and end times, current
 * program name and a progress bar. The row also gets an EpgListener that an EPG source drives with
 * progress percentages and program names. Title, poster, favourite and click binding stay in
 * ItemViewHolder.bind.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.callback.EpgListener
import app.callback.StreamCallback
import app.menu.StreamOptionsMenu
import app.adapters.StreamAdapter
import app.parental.AppPrefs
import app.util.ViewUtils
import com.velbevel.hulktv.R

/**
 * Live stream ViewHolder with EPG info.
 */
class LiveViewHolder(
    view: View,
    listener: StreamAdapter.Listener?,
    context: Context,
    categoryId: String?,
    streamType: String,
    val popUpHelper: StreamOptionsMenu,
    callback: StreamCallback?
) : ItemViewHolder(view, context, listener, categoryId, streamType, callback, popUpHelper) {

    // Channel number
    val channelNumberView: TextView? =
        view.findViewById(R.id.textViewChannelNumber)

    // EPG start time
    val startTimeView: TextView? =
        view.findViewById(R.id.textViewStartTime)

    // EPG end time
    val endTimeView: TextView? =
        view.findViewById(R.id.textViewEndTime)

    // Current program name
    val programNameView: TextView? =
        view.findViewById(R.id.textViewCurrentProgramName)

    // EPG progress bar
    val progressBar: ProgressBar? =
        view.findViewById(R.id.progressTimeLine)

    /**
     * Receives EPG progress and current program updates.
     */
    val epgListener = object : EpgListener {
        override fun onProgress(percent: Int) {
            // A missing key or null prefs counts as true, so the bar shows progress by default. An
            // explicit false hides the bar and leaves its progress unchanged.
            if (AppPrefs.prefs?.getBoolean("hideEpgProgressbar", true) ?: true) {
                progressBar?.progress = percent
            } else {
                progressBar?.let { ViewUtils.setVisibleWithMode(it,false, 1) }
            }
        }

        // Each call replaces the shown program name; nothing is appended.
        override fun onProgramChanged(programName: String) {
            programNameView?.text = programName
        }
    }
}
