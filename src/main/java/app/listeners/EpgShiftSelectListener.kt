/*
 * Saves the EPG time shift chosen in the settings spinner to preferences as soon as a selection is
 * made. It also tints the spinner's shown item white.
 */
package app.listeners

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import app.parental.AppPrefs
import com.velbevel.devplayer.activities.SettingActivity
import com.velbevel.hulktv.R

class EpgShiftSelectListener(val settingsActivity: SettingActivity) : AdapterView.OnItemSelectedListener {


    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View?,
        i: Int,
        j: Long
    ) {
        // Any failure, such as a null or non-TextView first child, is logged and does not stop the
        // save below.
        try {
            (adapterView?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val spinner = settingsActivity.findViewById<Spinner>(R.id.spinner)
        // Any?.toString() turns a missing spinner or item into the string "null", and that string
        // is then stored.
        val timeShiftSelected = spinner?.selectedItem.toString()

        AppPrefs.editor?.putString("epg_time_shift", timeShiftSelected)
        AppPrefs.editor?.apply()

    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
