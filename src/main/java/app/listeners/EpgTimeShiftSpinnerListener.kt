/*
 * Stores the chosen EPG time shift under the epg_time_shift preference on each selection, and
 * turns the spinner's first shown row white.
 */
package app.listeners

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import app.parental.AppPrefs
import com.velbevel.devplayer.activities.EPGSettingActivity
import com.velbevel.hulktv.R

class EpgTimeShiftSpinnerListener(
    private val activity: EPGSettingActivity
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
        val time = spinner?.selectedItem.toString()
        AppPrefs.editor?.putString("epg_time_shift", time)
        AppPrefs.editor?.apply()
    }
}
