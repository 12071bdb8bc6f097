package app.adapters

import android.app.Dialog
import android.view.View
import app.callbacks.ClearConfirmCallback

/** No of a confirmation dialog: cancels, then closes the dialog. */
class ActionClickListener(
    private val callback: ClearConfirmCallback,
    private val dialog: Dialog,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.onCancel()
        dialog.dismiss()
    }
}
