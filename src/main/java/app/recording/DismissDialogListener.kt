package app.recording

import android.app.Dialog
import android.view.View
import app.callbacks.ClearConfirmCallback

/** A dialog's cancel button: closes the dialog and tells the callback. */
class DismissDialogListener(
    private val callback: ClearConfirmCallback,
    private val dialog: Dialog,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        callback.onCancel()
    }
}
