/*
 * Stores the spinner's current entry under the epg_time_shift preference whenever an item is
 * chosen, and turns the spinner's first shown row white.
 */
package app.listeners

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import app.parental.AppPrefs
import com.velbevel.devplayer.activities.EPGSettingsActivity
import com.velbevel.hulktv.R

class EpgSettingsSpinnerListener(
    private val activity: EPGSettingsActivity
) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parentView: AdapterView<*>?) {}

    override fun onItemSelected(
        parentView: AdapterView<*>?,
        selectedItemView: View?,
        position: Int,
        id: Long
    ) {
        // A null parent or a non-TextView child makes the cast throw, which is only printed.
        try {
            (parentView?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val spinner = activity.findViewById<Spinner>(R.id.spinner)
        // With no spinner or no selection this becomes the string "null", which is saved.
        val epgUrl = spinner?.selectedItem.toString()
        AppPrefs.editor?.putString("epg_time_shift", epgUrl)
        AppPrefs.editor?.apply()
    }
}
