package app.callbacks

/** A confirmation dialog's answer under the names the added-players screen gives it (yes / dismissed). */
interface ConfirmDialogCallback : ClearConfirmCallback {
    fun onYesButtonClicked()
    fun onDismiss()

    override fun onConfirm() = onYesButtonClicked()
    override fun onCancel() = onDismiss()
}
