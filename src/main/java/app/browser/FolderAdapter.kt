package app.browser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ActionClickListener
import app.adapters.AdapterLongClickListener
import com.velbevel.hulktv.R
import com.velbevel.ndplayer.models.FolderModel

/**
 * The local media browser's folders, each with its number of videos: a tap opens the folder
 * (ActionClickListener 5), a long press shows its details (AdapterLongClickListener).
 */
class FolderAdapter(
    @JvmField val context: Context?,
    private val folders: ArrayList<FolderModel>
) : RecyclerView.Adapter<FolderAdapter.ViewHolder>() {

    /** When a folder was last tapped (SystemClock.elapsedRealtime). */
    @JvmField
    var lastClickTime = 0L

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val count: TextView = view.findViewById(R.id.tv_count)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_local_media, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val folder = items[position]
        holder.name.text = folder.folderName
        holder.count.text = folder.mediaCount.toString()
        holder.itemView.setOnClickListener(ActionClickListener(this, folder, 5))
        holder.itemView.setOnLongClickListener(AdapterLongClickListener(this, folder, 1))
    }

    /** The folder search: TaskRunnable 2 filters off the main thread, UiUpdateRunnable 4 shows the result. */
    @JvmField
    var fullList: ArrayList<FolderModel> = folders
    @JvmField
    var searchList: ArrayList<FolderModel>? = folders
    @JvmField
    var filteredList: ArrayList<FolderModel>? = null
    @JvmField
    var textLength = 0
    @JvmField
    var previousLength = 0
    @JvmField
    var items: ArrayList<FolderModel> = folders
}
