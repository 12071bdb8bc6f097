package app.callbacks

/** An action that runs once the user confirms it (a dialog's button: ActionClickListener's default branch, DeleteDialog). */
interface Action {
    fun onConfirm()
}
