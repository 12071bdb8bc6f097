package app.adapters

import android.content.Context
import android.view.View
import com.velbevel.devplayer.models.CategoryModel

/** The stream browser's category side panel: a tap selects the category (OptionClickListener 3). */
class CategoryAdapter(
    categories: ArrayList<CategoryModel>,
    context: Context,
    val streamType: String,
    selected: CategoryModel?,
    private val callback: OnCategoryClickListener
) : CategoryRowAdapter(categories, context, selected) {

    interface OnCategoryClickListener : CategoryListAdapter.OnCategoryClickListener

    /** A listener told of selections through onCategorySelected. */
    interface CategoryClickListener : OnCategoryClickListener {
        override fun onCategorySelected(category: CategoryModel)
        override fun onCategoryClick(category: CategoryModel) = onCategorySelected(category)
    }

    /** Marks the tapped category, then tells the screen. */
    @JvmField
    val listener = object : OnCategoryClickListener {
        override fun onCategoryClick(category: CategoryModel) {
            selectedCategory = category
            notifyDataSetChanged()
            callback.onCategoryClick(category)
        }
    }

    override fun onRowClick(holder: RowHolder, model: CategoryModel): View.OnClickListener = OptionClickListener(this, model, 3)
}
