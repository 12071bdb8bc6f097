/*
 * Adds the row tap to CategoryRowAdapter, which handles binding, filtering and the password gate,
 * and keeps the screen's category listener. onCategorySelected defaults to onCategoryClick, so an
 * implementer only has to write onCategoryClick.
 */
package app.adapters

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel

/** The category dialog's (and the category browser's) list: a tap selects the category (OptionClickListener 1). */
class CategoryListAdapter(
    categories: ArrayList<CategoryModel>,
    activity: Activity,
    selected: CategoryModel?,
    val recyclerView: RecyclerView?,
    val header: View?,
    @JvmField val categoryListener: OnCategoryClickListener
) : CategoryRowAdapter(categories, activity, selected) {

    interface OnCategoryClickListener {
        fun onCategoryClick(category: CategoryModel)
        fun onCategorySelected(category: CategoryModel) = onCategoryClick(category)
    }

    /**
     * The same listener object as categoryListener, under a second name.
     */
    @JvmField
    val listener = categoryListener
    @JvmField
    var selectionChanged = false

    /**
     * Called again on every bind, so each rebound row gets a new listener that holds its current
     * model.
     */
    override fun onRowClick(holder: RowHolder, model: CategoryModel): View.OnClickListener = OptionClickListener(this, model, 1)
}
