package app.callbacks

/** A dialog button's action (ActionClickListener2's default branch). */
interface Action {
    fun onConfirm()
}
