package app.callbacks

/** A dialog button's action (ActionClickListener's default branch). */
interface Action {
    fun onConfirm()
}
