/*
 * Lists season numbers as text rows and highlights the current season. A tap first calls the
 * dismiss listener and then reports the season number, with isFirst set to true. The highlight
 * uses a larger text size and the accent colour, and the highlighted row's layout asks for focus.
 * Every other row is reset to white text at 16F, because holders are reused.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.hulktv.R

class SeasonAdapter(
    private val seasonNumberList: ArrayList<Int>,
    private var selectedSeason: Int?,
    private val context: Context,
    @JvmField var seasonListener: SeasonSelectListener,
    @JvmField val dismissListener: SeasonDismissListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class SeasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = itemView.findViewById(R.id.tv_title)
        val outerLayout: LinearLayout? = itemView.findViewById(R.id.ll_outer)
    }

    override fun getItemCount(): Int = seasonNumberList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val seasonHolder = holder as SeasonViewHolder

        val seasonNumber = seasonNumberList[position]

        // For season 3 the label is the sessons string, a space and "3".
        seasonHolder.titleView?.text = "${context.getString(R.string.sessons)} $seasonNumber"
        // The order is fixed: onDismiss runs before onSeasonSelected, and this adapter always
        // passes true for isFirst.
        holder.itemView.setOnClickListener { dismissListener.onDismiss(); seasonListener.onSeasonSelected(seasonNumber,true) }

        // The selected row's text is set to 22F and the accent colour, and its layout requests
        // focus.
        if (selectedSeason != null && seasonNumber == selectedSeason){
            seasonHolder.titleView?.textSize = 22F
            seasonHolder.outerLayout?.requestFocus()
            seasonHolder.titleView?.setTextColor(ContextCompat.getColor(context,R.color.colorAccent))
        }else{
            seasonHolder.titleView?.setTextColor(ContextCompat.getColor(context,R.color.colorWhite))
            seasonHolder.titleView?.textSize = 16F
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the parent's context, not the context field.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.custom_seasoncat, viewGroup, false)
        return SeasonViewHolder(view)
    }

    interface SeasonSelectListener {
        fun onSeasonSelected(seasonNumber:Int,isFirst:Boolean)
    }

    interface SeasonDismissListener {
        fun onDismiss()
    }
}
