/*
 * Reacts to each change of the theme radio group by turning the checked id into a stored number,
 * then rebuilding the screen.
 */
package app.listeners

import android.widget.RadioGroup
import app.parental.AppPrefs
import com.velbevel.devplayer.activities.ThemeActivity
import com.velbevel.hulktv.R

/** Stores the chosen theme ("themes", 1 to 5) and redraws the theme screen in it. */
class ThemeGroupListener(private val activity: ThemeActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any id other than themes 2 to 5 gives theme 1, including radio_theme1 and the -1 a
        // cleared group reports.
        val theme = when (checkedId) {
            R.id.radio_theme2 -> 2
            R.id.radio_theme3 -> 3
            R.id.radio_theme4 -> 4
            R.id.radio_theme5 -> 5
            else -> 1
        }
        // With no editor the choice is not saved, yet the activity is still recreated.
        AppPrefs.editor?.putInt("themes", theme)?.apply()
        activity.recreate()
    }
}
