/*
 * Only the row click is overridden; selectedCategory and filter belong to CategoryRowAdapter.
 */
package app.adapters

import android.content.Context
import android.view.View
import com.velbevel.devplayer.models.CategoryModel

/** StreamActivity's category list: a tap focuses the row, selects the category and tells the screen. */
class StreamActivityCategoryAdapter(
    categories: ArrayList<CategoryModel>,
    context: Context,
    val streamType: String,
    selectedId: CategoryModel?,
    callback: OnCategorySelected
) : CategoryRowAdapter(categories, context, selectedId) {

    interface OnCategorySelected {
        fun onCategorySelected(model: CategoryModel)
    }

    @JvmField
    val categoryListener = callback
    /**
     * Starts false, and only a row tap sets it; nothing here resets it.
     */
    @JvmField
    var userSelected = false

    /**
     * The selection and userSelected are set before the callback runs, so the adapter already
     * reflects the tap if the callback reads it. notifyDataSetChanged comes last so every row
     * redraws with the new selection.
     */
    override fun onRowClick(holder: RowHolder, model: CategoryModel): View.OnClickListener = View.OnClickListener {
        holder.container.requestFocus()
        selectedCategory = model
        userSelected = true
        categoryListener.onCategorySelected(model)
        notifyDataSetChanged()
    }

    /** The category search of the stream screens. */
    open class CategoryFilter(private val adapter: CategoryRowAdapter) {
        /**
         * Hands the text straight to the base adapter's filter; SearchFilter adds nothing to it.
         */
        fun filter(text: String) = adapter.filter(text)
    }

    class SearchFilter(adapter: CategoryRowAdapter) : CategoryFilter(adapter)
}
