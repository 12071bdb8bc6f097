package app.recording

import android.app.Dialog
import app.listeners.ButtonDismissListener

/** A dialog's close button (ButtonDismissListener) under the name the About dialog uses. */
class DialogButtonClickListener(dialog: Dialog, code: Int) : ButtonDismissListener(dialog, code)
