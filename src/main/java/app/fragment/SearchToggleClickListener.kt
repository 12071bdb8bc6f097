/*
 * Toggles the search bar in StreamFragment's app bar on each click. It hides the keyboard and
 * flips isSearchOpen. Closing hides the bar, clears the filter and turns the icon back into a
 * search icon. Opening clears and focuses the text field, shows a cancel icon and reveals the bar.
 */
package app.fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.recording.AppUtils
import com.velbevel.hulktv.R

class SearchToggleClickListener(val owner: StreamFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        AppUtils.hideKeyboard(owner.context, view)
        // This branch closes the open search bar.
        if (owner.isSearchOpen) {
            // When closing, focus moves to the search icon so it can still be reached once the bar
            // is hidden.
            owner.isSearchOpen = !owner.isSearchOpen
            val rlSearchAppbar = owner.binding.appBar.findViewById<RelativeLayout>(R.id.rl_search_appbar)
            rlSearchAppbar?.visibility = View.GONE
            owner.filterStreams("")
            val ivSearch = owner.binding.appBar.findViewById<ImageView>(R.id.ivSearch)
            if (ivSearch != null) {
                ivSearch.requestFocus()
                ivSearch.requestFocusFromTouch()
                ivSearch.setImageDrawable(
                    ContextCompat.getDrawable(ivSearch.context, R.drawable.ic_search)
                )
            }
        } else {
            owner.isSearchOpen = !owner.isSearchOpen
            // A missing field still yields the text "null", which counts as non-empty
            if ((owner.findCachedView(R.id.et_searchText) as EditText?)?.text.toString().isNotEmpty()) {
                // Clears any filter left from earlier text before the field is emptied below.
                owner.filterStreams("")
            }
            val editText = owner.binding.appBar.findViewById<EditText>(R.id.et_searchText)
            editText?.setText("")
            editText?.isFocusable = true
            editText?.requestFocus()
            editText?.requestFocusFromTouch()
            val ivSearch = owner.binding.appBar.findViewById<ImageView>(R.id.ivSearch)
            if (ivSearch != null) {
                ivSearch.setImageDrawable(
                    ContextCompat.getDrawable(ivSearch.context, R.drawable.ic_cancel)
                )
                // Pressing down from the cancel icon moves focus into the text field.
                ivSearch.nextFocusDownId = R.id.et_searchText
            }
            val rlSearchAppbar = owner.binding.appBar.findViewById<RelativeLayout>(R.id.rl_search_appbar)
            if (rlSearchAppbar != null) {
                rlSearchAppbar.visibility = View.VISIBLE
            }
        }
    }
}
