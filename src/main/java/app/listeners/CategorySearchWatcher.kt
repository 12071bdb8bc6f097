/*
 * Passes the search box's whole text to the category content fragment's filter on every change.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import com.velbevel.devplayer.activities.CategoryActivity

class CategorySearchWatcher(
    private val activity: CategoryActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // An emptied box sends an empty query; a null fragment skips filtering.
        val query = s.toString()
        if (activity.contentFragment != null) {
            activity.contentFragment?.filter(query)
        }
    }
}
