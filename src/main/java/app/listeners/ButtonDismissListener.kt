package app.listeners

import android.app.Dialog
import android.view.View

/** Closes the dialog it belongs to. */
open class ButtonDismissListener(private val dialog: Dialog, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
