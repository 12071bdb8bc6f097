package views

import android.view.View

/** Removes the view from the layout. */
fun View.gone() {
    visibility = View.GONE
}

/** Hides the view and keeps its room. */
fun View.hide() {
    visibility = View.INVISIBLE
}

/** Removes the view from the layout when the condition holds, else shows it. */
fun View.hideIf(condition: Boolean) {
    visibility = if (condition) View.GONE else View.VISIBLE
}

/** Shows the view when the condition holds, else removes it from the layout. */
fun View.showIf(condition: Boolean) = hideIf(!condition)
