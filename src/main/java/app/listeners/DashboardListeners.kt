package app.listeners

import android.widget.RadioGroup
import app.parental.AppPrefs
import com.velbevel.hulktv.R

/**
 * Radio-group listeners of the settings screens, under the names those screens use. The dashboard
 * view and EPG source ones are the listeners that already write those keys.
 */
object DashboardListeners {
    /** Stores the clock pattern that AppUtils.currentTime shows: "HH:mm" (24 h) or "hh:mm a". */
    val timeFormatListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        AppPrefs.editor?.putString("time_format", if (checkedId == R.id.radio_24) "HH:mm" else "hh:mm a")?.apply()
    }
    val TIME_FORMAT_LISTENER = timeFormatListener
    val liveDashboardListener: RadioGroup.OnCheckedChangeListener = LiveSettingCheckListener.liveCategoryListener
    val movieDashboardListener: RadioGroup.OnCheckedChangeListener = PreferenceCheckListener.movieCategoryListener
    val epgSourceListener: RadioGroup.OnCheckedChangeListener = LiveSettingCheckListener.liveEpgListener
}
