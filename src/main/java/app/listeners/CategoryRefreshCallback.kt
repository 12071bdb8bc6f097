/*
 * Reloads the category screen's content fragment on refresh, and does nothing while that fragment
 * is null.
 */
package app.listeners

import app.callbacks.RefreshCallback
import com.velbevel.devplayer.activities.CategoryActivity

class CategoryRefreshCallback(
    private val activity: CategoryActivity
) : RefreshCallback {
    override fun onRefresh() {
        if (activity.contentFragment != null) {
            activity.contentFragment?.refresh()
        }
    }
}
