package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.StreamOptionsMenu
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R

/**
 * The live channel list (live layout type 1): channel number and name per row; a tap goes to the
 * click listener with the row's stream, the category and whether it is the one playing; a long press
 * opens its options (optionsHelper), the heart shows a favourite.
 */
class LiveStreamAdapter(
    @JvmField val context: Context,
    streamList: ArrayList<StreamDataModel>,
    selectedStream: StreamDataModel?,
    @JvmField val category: CategoryModel?,
    val isPlayer: Boolean,
    @JvmField val optionsHelper: StreamOptionsMenu,
    @JvmField val clickListener: ClickListener
) : RecyclerView.Adapter<LiveStreamAdapter.ViewHolder>() {

    interface ClickListener {
        fun onStreamClick(model: StreamDataModel, category: CategoryModel?, streamType: String, isCurrent: Boolean)
    }

    @JvmField
    val streamType = category?.categoryType ?: "live"
    @JvmField
    var currentIndex = selectedStream?.index ?: -1
    private val all = ArrayList(streamList)
    private val shown = ArrayList(streamList)

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val adapter = this@LiveStreamAdapter
        val number: TextView? = view.findViewById(R.id.textViewChannelNumber)
        val title: TextView? = view.findViewById(R.id.tv_title)
        val logo: TextView? = view.findViewById(R.id.tvLogo)
        val heart: View? = view.findViewById(R.id.iv_heart)
    }

    /** Takes a row off the list (a favourite removed under Favourites, a recent watch deleted). */
    fun remove(model: StreamDataModel) {
        all.remove(model)
        if (shown.remove(model)) notifyDataSetChanged()
    }

    fun updateList(list: ArrayList<StreamDataModel>?) {
        all.clear()
        all.addAll(list ?: ArrayList())
        shown.clear()
        shown.addAll(all)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_stream, parent, false))

    override fun getItemCount(): Int = shown.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = shown[position]
        holder.number?.text = (position + 1).toString()
        holder.title?.text = model.name
        holder.logo?.text = model.name?.take(1)
        holder.itemView.setOnClickListener {
            clickListener.onStreamClick(model, category, streamType, currentIndex == model.index)
        }
        holder.heart?.visibility = if (optionsHelper.streamDb.isStreamIn(model, "favourite")) View.VISIBLE else View.GONE
        holder.itemView.setOnLongClickListener(ModelLongClickListener(holder, model, 0))
    }

    /** Keeps the rows whose name holds the text (all of them for an empty text). */
    open class ItemFilter(private val adapter: LiveStreamAdapter) {
        fun filter(text: String) {
            adapter.shown.clear()
            adapter.shown.addAll(adapter.all.filter { it.name?.contains(text.trim(), ignoreCase = true) == true })
            adapter.notifyDataSetChanged()
        }
    }

    class LiveFilter(adapter: LiveStreamAdapter) : ItemFilter(adapter)
}
