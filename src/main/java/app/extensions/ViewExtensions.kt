package app.extensions

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A click that a second tap within 600 ms does not repeat. */
fun View.clickWithDebounce(action: (View) -> Unit) {
    var lastClick = -600L
    setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastClick >= 600) {
            lastClick = SystemClock.elapsedRealtime()
            action(it)
        }
    }
}

/** VISIBLE when the condition holds, else GONE. */
fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/** The empty-list placeholder: VISIBLE when the list is empty (the flag holds), else GONE. */
fun View.setViewVisibility(isEmpty: Boolean) = visibleIf(isEmpty)

/** The list beside that placeholder: GONE when the list is empty (the flag holds), else VISIBLE. */
fun RecyclerView.setRecyclerVisibility(isEmpty: Boolean) = visibleIf(!isEmpty)
