package app.callbacks

/**
 * The answer to a confirmation dialog (DialogHelper.showConfirmationDialog); the parental control's
 * password dialog answers with setupTabs once the password is accepted.
 */
interface ClearConfirmCallback {
    fun onConfirm() {}
    fun onCancel()
    fun setupTabs() {}
}
