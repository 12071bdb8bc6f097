package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder
import app.adapter.LiveViewHolder
import app.adapter.PosterViewHolder
import app.callback.StreamCallback
import app.menu.StreamOptionsMenu
import app.parental.AppPrefs
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R

/**
 * The stream grid: channel tiles (LiveViewHolder) for live, radio and catch-up, poster tiles
 * (PosterViewHolder) for movies and series, plain tiles otherwise. A tap opens the stream
 * (OptionClickListener 5, set by the holder), a long press its options (actCallback). A tile that
 * leaves the shown list through its options (a favourite removed under Favourites, a recent watch
 * deleted) is taken off the grid.
 */
class StreamAdapter(
    streamList: ArrayList<StreamDataModel>,
    val context: Context,
    val streamType: String,
    val categoryId: String?,
    val isShowList: Boolean,
    val actCallback: StreamOptionsMenu
) : RecyclerView.Adapter<ItemViewHolder>(), StreamCallback {

    /** Told of a row's changes through the options menu. */
    interface Listener {
        fun onItemStart()
        fun onItemState(state: Int)
        fun onItemClick(type: String)
    }

    var listener: Listener? = null
    private val all = ArrayList(streamList)
    private val shown = ArrayList(streamList)

    fun updateList(list: ArrayList<StreamDataModel>) {
        all.clear()
        all.addAll(list)
        shown.clear()
        shown.addAll(list)
        notifyDataSetChanged()
    }

    fun updateData(list: ArrayList<StreamDataModel>) = updateList(list)

    private val channels get() = streamType == "live" || streamType == "radio" || streamType == "tv_archive"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_stream, parent, false)
        return when {
            channels -> LiveViewHolder(view, listener, context, categoryId, streamType, actCallback, this)
            streamType == "movie" || streamType == "series" -> PosterViewHolder(view, listener, context, categoryId, streamType, actCallback, this)
            else -> ItemViewHolder(view, context, listener, categoryId, streamType, this, actCallback)
        }
    }

    override fun getItemCount(): Int = shown.size

    override fun onStreamSelected(model: StreamDataModel?) {
        all.remove(model)
        if (shown.remove(model)) notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(shown[position])
        // isHideLiveName / isHideMovieName / isHideSeriesName: the tiles of that type show no name.
        val hideName = if (channels) "isHideLiveName" else if (streamType == "series") "isHideSeriesName" else "isHideMovieName"
        holder.titleView?.visibility = if (AppPrefs.getPreferenceBoolean(hideName, false)) View.GONE else View.VISIBLE
        (holder as? LiveViewHolder)?.channelNumberView?.text = (position + 1).toString()
    }

    /** Keeps the tiles whose name holds the text (all of them for an empty text). */
    open class ItemFilter(private val adapter: StreamAdapter) {
        fun filter(text: String) {
            adapter.shown.clear()
            adapter.shown.addAll(adapter.all.filter { it.name?.contains(text.trim(), ignoreCase = true) == true })
            adapter.notifyDataSetChanged()
        }
    }

    class StreamFilter(adapter: StreamAdapter) : ItemFilter(adapter)
}
