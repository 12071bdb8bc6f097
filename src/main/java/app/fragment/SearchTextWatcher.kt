/*
 * Debounces search input for StreamFragment. Once streams are loaded, each text change replaces
 * the pending BackgroundTask with one for the new query, run 2000 ms later on the main thread.
 * Text that becomes blank is filtered with an empty string at once.
 */
package app.fragment

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.listeners.BackgroundTask

class SearchTextWatcher(val fragment: StreamFragment) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        val query = sequence.toString()

        if (!fragment.streams.isNullOrEmpty()) {
            // Cancelling through the current handler before replacing it means only the last
            // change within 2000 ms gets to run.
            fragment.searchRunnable?.let {
                fragment.handler?.removeCallbacks(it)
            }

            fragment.handler = Handler(Looper.getMainLooper())
            fragment.searchRunnable = BackgroundTask(fragment, query, sequence, 2)

            fragment.handler?.postDelayed(fragment.searchRunnable!!, 2000)
        }
    }

    override fun afterTextChanged(editable: Editable) {
        if (!fragment.streams.isNullOrEmpty()) {
            if (editable.toString().isBlank()) {
                fragment.filterStreams("")
            }
        }
    }
}
