/*
 * Hides the keyboard, then searches the stream screen with the search field's text.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import app.recording.AppUtils
import com.velbevel.devplayer.activities.StreamActivity
import com.velbevel.hulktv.R

class SearchClickHandler(val streamActivity: StreamActivity) :
    Function1<View, Unit> {

    override fun invoke(view: View) {

        AppUtils.hideKeyboard(streamActivity, view)
        val etSearch = streamActivity.findViewById<EditText>(R.id.et_searchText)
        // A missing field gives the string "null".
        val text = etSearch?.text.toString()
        StreamActivity.applySearch(streamActivity, text)

    }
}
