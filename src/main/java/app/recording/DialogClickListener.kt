package app.recording

import android.app.Dialog
import app.listeners.ButtonDismissListener

/** A dialog's OK button (ButtonDismissListener) under the name the folder-info dialog uses. */
class DialogClickListener(dialog: Dialog, code: Int) : ButtonDismissListener(dialog, code)
