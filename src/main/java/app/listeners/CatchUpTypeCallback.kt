/*
 * Applies a chosen catch-up category as a filter on the catch-up screen, then closes the dialog
 * the choice was made in.
 */
package app.listeners

import android.app.Dialog
import app.callbacks.ItemSelectionListener
import com.velbevel.devplayer.activities.CatchUpActivity

class CatchUpTypeCallback(
    private val activity: CatchUpActivity,
    private val dialog: Dialog
) : ItemSelectionListener {
    override fun onTypeSelected(type: String) {
        activity.filterByCategory(type)
        dialog.dismiss()
    }
}
