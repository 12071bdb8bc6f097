package app.adapters

import android.app.Dialog
import android.view.View
import app.callbacks.ClearConfirmCallback

/**
 * A dialog button. Code 7 is the confirmation dialog's No: it cancels, then closes the dialog. Any
 * other code is ActionClickListener2's branch of that number (6: the About dialog's "Copy Email").
 */
class ActionClickListener(
    private val target: Any?,
    private val dialog: Dialog,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (code != 7) return ActionClickListener2(target, dialog, code).onClick(v)
        (target as ClearConfirmCallback).onCancel()
        dialog.dismiss()
    }
}
