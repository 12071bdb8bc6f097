package app.fragment

import app.adapters.CategoryListAdapter
import com.velbevel.devplayer.models.CategoryModel

/** The category dialog of the stream browser: the chosen category is selected and its streams load. */
class CategoryDialogListener(private val fragment: StreamFragment) : CategoryListAdapter.OnCategoryClickListener {
    override fun onCategoryClick(category: CategoryModel) {
        fragment.selectCategory(category)
    }
}
