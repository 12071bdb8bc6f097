/*
 * Adapts a Dialog to the season adapter's dismiss callback by dismissing it.
 */
package app.recording

import android.app.Dialog
import app.adapters.SeasonAdapter

class DialogDismissListener(dialog: Dialog) : SeasonAdapter.SeasonDismissListener {
    val dialog = dialog
    override fun onDismiss() {
        dialog.dismiss()
    }
}
