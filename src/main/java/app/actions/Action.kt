package app.actions

/** An action that runs once the user confirms it (DeleteDialog). */
interface Action {
    fun onConfirm()
}
