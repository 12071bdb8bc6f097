package extensions

import android.view.View

/** Removes the view from the layout. */
fun View.gone() {
    visibility = View.GONE
}

/** The no-data layout: GONE when there is something to list (the flag holds), else VISIBLE. */
fun View.setEmptyState(hasItems: Boolean) {
    visibility = if (hasItems) View.GONE else View.VISIBLE
}

/** The list: VISIBLE when there is something to list (the flag holds), else GONE. */
fun View.setVisibleState(hasItems: Boolean) {
    visibility = if (hasItems) View.VISIBLE else View.GONE
}
