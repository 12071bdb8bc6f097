/*
 * Binds each EpgListing into a catch_up_adapter_layout row. The title and description go through
 * AppUtils.formatEpgText. The start and end times are parsed and formatted through AppUtils and
 * joined with a hyphen. Every holder comes from onCreateViewHolder, so there is only one row type.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recording.AppUtils
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.hulktv.R

/**
 * Lists guide entries in the EPG dialog (DialogHelper.showEpgDialog): title, "start-end" and
 * description, as the catch-up rows show them. The dialog passes false for the flag; no row depends on it.
 */
class EpgListingAdapter(private val context: Context, private val list: List<EpgListing>, flag: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates EpgViewHolder.
        val epgHolder = holder as EpgViewHolder
        val listing = list[position]
        // A null title or description is formatted as an empty string.
        epgHolder.titleView.text = AppUtils.formatEpgText(listing.title ?: "")
        epgHolder.descriptionView.text = AppUtils.formatEpgText(listing.description ?: "")
        val start = listing.start
        val end = listing.end
        // Visibility is set both ways on each bind because holders are recycled. A listing with a
        // start but an empty end hides the time line.
        epgHolder.timeView.visibility = if (start.isNullOrEmpty() || end.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!start.isNullOrEmpty() && !end.isNullOrEmpty()) {
            // The text is set only when both ends exist. A hidden row may keep an older text, but
            // it is not shown.
            epgHolder.timeView.text = "${AppUtils.formatTime(AppUtils.parseEpgTime(start))}-${AppUtils.formatTime(AppUtils.parseEpgTime(end))}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        EpgViewHolder(LayoutInflater.from(context).inflate(R.layout.catch_up_adapter_layout, parent, false))

    class EpgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val timeView: TextView = itemView.findViewById(R.id.tvTime)
        val descriptionView: TextView = itemView.findViewById(R.id.tvDescription)
    }
}
