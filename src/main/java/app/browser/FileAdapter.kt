/*
 * Each row shows its FileModel's name and clicks through an OptionClickListener built from the
 * adapter, the file and kind 7. Rows inflate from the parent's context. @JvmField exposes the
 * adapter's context, files and lastClickTime to Java as plain fields.
 */
package app.browser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.OptionClickListener
import com.velbevel.hulktv.R
import com.velbevel.ndplayer.models.FileModel

/** The videos of a folder: a tap plays the file with the others queued (OptionClickListener 7). */
class FileAdapter(
    @JvmField val context: Context,
    @JvmField val files: ArrayList<FileModel>
) : RecyclerView.Adapter<FileAdapter.ViewHolder>() {

    /** When a file was last tapped (SystemClock.elapsedRealtime). */
    @JvmField
    var lastClickTime = 0L

    /**
     * tv_name is looked up once per holder, so recycled rows skip the lookup. name is non-null, so
     * a layout without that id fails when the holder is made.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
    }

    override fun getItemCount(): Int = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_local_media, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = files[position]
        holder.name.text = file.name
        // The listener is rebuilt on each bind so that it refers to this position's file, not to
        // one a recycled row held before.
        holder.itemView.setOnClickListener(OptionClickListener(this, file, 7))
    }
}
