package app.recording

import android.app.Dialog
import android.view.View
import app.callbacks.ClearConfirmCallback

/** Yes of a confirmation dialog: confirms, then closes the dialog. */
class ConfirmClickListener(
    private val callback: ClearConfirmCallback,
    private val dialog: Dialog,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.onConfirm()
        dialog.dismiss()
    }
}
