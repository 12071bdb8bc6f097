/*
 * Shows catch-up programme guide listings as cards with a formatted title, an optional description
 * and a start–end time line. Every bind rewrites all three views and their visibility, because
 * RecyclerView reuses holders between listings. A click or a long click on the card passes the
 * listing to the EpgClickListener. The outer layout passes its own clicks on to the card, so both
 * routes end in the same callback.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.hulktv.R
import app.recording.AppUtils

class CatchUpAdapter(@JvmField val context: Context, @JvmField val streamId: String,
                     private val list: ArrayList<EpgListing>,
                     private val listener: EpgClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val catchUpHolder = holder as CatchUpViewHolder

        val listing = list[position]

        // A null or empty title shows blank text, and formatEpgText is never called for it.
        catchUpHolder.titleView.text = if (!listing.title.isNullOrEmpty()) {AppUtils.formatEpgText(listing.title ?: "")} else {""}
        // Visibility is set on every bind in both branches, so a reused row does not keep the
        // state of the listing it showed before. With no description the view is GONE and takes no
        // space.
        catchUpHolder.descriptionView.text = if (!listing.description.isNullOrEmpty()) {catchUpHolder.descriptionView.visibility=View.VISIBLE;AppUtils.formatEpgText(listing.description ?: "")} else {catchUpHolder.descriptionView.visibility=View.GONE;""}

        val start = listing.start
        val end =  listing.end

        // A time range needs both ends, so a listing that lacks either its start or its end hides
        // the time line.
        if (start.isNullOrEmpty() || end.isNullOrEmpty()){
            catchUpHolder.timeView!!.visibility = View.GONE
        }else{
            // Both ends go through parseEpgTime and formatTime, and are joined with a bare "-" and
            // no spaces.
            val time = AppUtils.parseEpgTime(start)
            val endTime = AppUtils.parseEpgTime(end)

            // Made visible again because this holder may have hidden it for an earlier listing
            // with no times.
            catchUpHolder.timeView?.visibility = View.VISIBLE
            catchUpHolder.timeView?.text = "${AppUtils.formatTime(time)}${"-"}${AppUtils.formatTime(endTime)}"
        }

        catchUpHolder.cardView.setOnClickListener { listener.onEpgClick(listing) }
        // A long click does the same as a click and returns true, which consumes the event.
        catchUpHolder.cardView.setOnLongClickListener {
            listener.onEpgClick(listing)
            true
        }

        // Clicks on the outer layout are replayed on the card, so they reach the same listener.
        // performLongClick returns the card's own result.
        catchUpHolder.outerLayout.setOnClickListener { catchUpHolder.cardView.performClick() }
        catchUpHolder.outerLayout.setOnLongClickListener { catchUpHolder.cardView.performLongClick() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.catch_up_adapter_layout, parent, false)
        return CatchUpViewHolder(view)
    }

    /**
     * Looks up the row's child views once per holder, and each bind reuses them.
     */
    class CatchUpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val timeView: TextView? = itemView.findViewById(R.id.tvTime)
        val descriptionView: TextView = itemView.findViewById(R.id.tvDescription)

        init {
            val nextIcon: ImageView? = itemView.findViewById(R.id.ivNext)
        }

        val cardView: CardView = itemView.findViewById(R.id.card_outer)
        val outerLayout: LinearLayout = itemView.findViewById(R.id.ll_outer)

    }

    /**
     * Receives the listing that was tapped, from either a click or a long click.
     */
    interface EpgClickListener {
        fun onEpgClick(epgListing: EpgListing)
    }
}
