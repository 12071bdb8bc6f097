/*
 * Debounces typing in a search field. Each change cancels the pending EventRunnable and posts a
 * new one for the latest text, due after 2000 ms, so it runs only after a pause in typing.
 */
package app.fragment

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.events.EventRunnable

class DebouncedSearchWatcher(val fragment: StreamFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        // The old handler removes the callback before it is replaced, because a handler only
        // removes callbacks that it posted itself.
        fragment.searchRunnable?.let { fragment.handler?.removeCallbacks(it) }
        fragment.handler = Handler(Looper.getMainLooper())
        fragment.searchRunnable = EventRunnable(fragment, sequence, 3)
        fragment.handler?.postDelayed(fragment.searchRunnable!!, 2000)
    }

    override fun afterTextChanged(s: Editable) {}
}
