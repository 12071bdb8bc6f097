/*
 * Handles a category tap on the stream screen by selecting that category. It then rebuilds the
 * category list if the small-view preference is on.
 */
package app.listeners

import app.adapters.CategoryAdapter
import app.parental.AppPrefs
import com.velbevel.devplayer.activities.StreamActivity
import com.velbevel.devplayer.models.CategoryModel

class StreamCategorySelectedCallback(
    private val activity: StreamActivity
) : CategoryAdapter.CategoryClickListener {
    override fun onCategorySelected(model: CategoryModel) {
        activity.selectCategory(model)
        // Without stored preferences the small view counts as enabled
        if (AppPrefs.prefs?.getBoolean("isStreamSmallView", true) ?: true) {
            activity.setupCategoryList()
        }
    }
}
