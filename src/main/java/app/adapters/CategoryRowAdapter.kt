package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.hulktv.R

/**
 * Rows of category names (item_category), the selected category marked in the accent colour;
 * filter keeps the categories whose name holds a text. Each category list adapter decides what a
 * tap on a row does.
 */
abstract class CategoryRowAdapter(
    categories: ArrayList<CategoryModel>,
    val context: Context,
    @JvmField var selectedCategory: CategoryModel?
) : RecyclerView.Adapter<CategoryRowAdapter.RowHolder>() {

    private val all = ArrayList(categories)
    val shown = ArrayList(categories)

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val container: View = view
        val title: TextView = view.findViewById(R.id.tv_title)
    }

    abstract fun onRowClick(holder: RowHolder, model: CategoryModel): View.OnClickListener

    fun filter(text: String) {
        shown.clear()
        shown.addAll(all.filter { it.categoryName?.contains(text.trim(), ignoreCase = true) == true })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false))

    override fun getItemCount(): Int = shown.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val model = shown[position]
        holder.title.text = model.categoryName
        val selected = selectedCategory?.categoryId == model.categoryId
        holder.title.setTextColor(ContextCompat.getColor(context, if (selected) R.color.colorAccent else R.color.textPrimary))
        holder.container.setOnClickListener(onRowClick(holder, model))
    }
}
