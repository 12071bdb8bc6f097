package app.callbacks

/** The answer to a confirmation dialog (DialogHelper.showConfirmationDialog). */
interface ClearConfirmCallback {
    fun onConfirm()
    fun onCancel()
}
