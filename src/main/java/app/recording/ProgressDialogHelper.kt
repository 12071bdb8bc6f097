/*
 * Keeps at most one progress dialog open across the app in a shared field. show closes any earlier
 * dialog, then opens a new one that cannot be cancelled, and dismiss always clears the field.
 */
package app.recording

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/** The one progress dialog the screens show while they wait for the server. */
object ProgressDialogHelper {
    private var dialog: Dialog? = null

    @JvmStatic
    fun show(activity: Activity) {
        dismiss()
        // For an activity that is finishing, no dialog is shown and the field stays null.
        if (activity.isFinishing) return
        dialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(activity))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    @JvmStatic
    fun dismiss() {
        // Dismissing can throw, for example when the dialog's window has already gone. The error
        // is only printed, and the field is still cleared.
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog = null
    }
}
