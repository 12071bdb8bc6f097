package app.recording

import app.listeners.ButtonDismissListener

/** A dialog's cancel / close button (ButtonDismissListener) under the names the dialogs use. */
typealias DismissClickListener = ButtonDismissListener

typealias EpgActionHandler = ButtonDismissListener
