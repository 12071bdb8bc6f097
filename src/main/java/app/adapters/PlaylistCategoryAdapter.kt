/*
 * Shows category names as a list and reports a tapped category to an optional
 * CategoryClickListener. Each row has click handlers on both the title and the outer layout, and
 * both send the same CategoryModel. With a null listener the rows still show their names, but
 * clicks do nothing.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.hulktv.R

class PlaylistCategoryAdapter(
    var context: Context,
    var playlistcat: ArrayList<CategoryModel>,
    @JvmField val listener: CategoryClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val outerLayout: LinearLayout = itemView.findViewById(R.id.ll_outer)
    }

    override fun getItemCount(): Int = playlistcat.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryHolder = holder as CategoryViewHolder
        // Taken once so that both click handlers report the same object for this position.
        val category = playlistcat[position]

        categoryHolder.titleView.text = playlistcat[position].categoryName
        // Both the title and the layout get a handler, so a tap reaches the listener whichever of
        // the two views handles it.
        categoryHolder.titleView.setOnClickListener {
            listener?.onCategoryClick(category)
        }

        categoryHolder.outerLayout.setOnClickListener {
            listener?.onCategoryClick(category)
        }
    }

    /**
     * Each row is built from playlist_custom_view.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.playlist_custom_view, null)
        return CategoryViewHolder(view)
    }

    /**
     * Called with the CategoryModel of the tapped row.
     */
    interface CategoryClickListener {
        fun onCategoryClick(categoryModel: CategoryModel)
    }
}
