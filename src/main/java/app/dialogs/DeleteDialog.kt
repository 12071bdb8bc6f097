/*
 * The dialog takes its title and message from the delete strings and wraps the Action in a
 * ClearConfirmCallback for DialogHelper's confirmation dialog.
 */
package app.dialogs

import android.content.Context
import app.callbacks.Action
import app.callbacks.ClearConfirmCallback
import app.recording.DialogHelper
import com.velbevel.hulktv.R

/** Asks before a delete; Yes runs the action. */
object DeleteDialog {
    @JvmStatic
    fun show(context: Context, action: Action) {
        DialogHelper.showConfirmationDialog(context, context.getString(R.string.delete), context.getString(R.string.delete_confirmation), object : ClearConfirmCallback {
            override fun onConfirm() = action.onConfirm()
            // Cancel does nothing, so the action runs only on confirm.
            override fun onCancel() {}
        })
    }
}
