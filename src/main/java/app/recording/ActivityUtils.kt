package app.recording

import android.app.Activity
import android.content.Context
import app.parental.AppPrefs
import com.velbevel.hulktv.R

object ActivityUtils {

    /** A screen's set-up before its layout: the chosen theme. */
    @JvmStatic
    fun prepareActivity(activity: Activity) = applyTheme(activity)

    /** Sets the theme chosen on the theme screen ("themes", 1 to 5, 4 when none is stored). */
    @JvmStatic
    fun applyTheme(activity: Activity) {
        activity.setTheme(
            when (AppPrefs.prefs?.getInt("themes", 4) ?: 4) {
                2 -> R.style.AppTheme_Theme2
                3 -> R.style.AppTheme_Theme3
                4 -> R.style.AppTheme_Theme4
                5 -> R.style.AppTheme_Theme5
                else -> R.style.AppTheme_Theme1
            }
        )
    }

    /** The same set-up (the theme), as the clear-data screen calls it. */
    @JvmStatic
    fun setupActivity(activity: Activity) = prepareActivity(activity)

    /** The same set-up (the theme), before a screen's layout is set. */
    @JvmStatic
    fun beforeSetContent(activity: Activity) = prepareActivity(activity)

    /** Once a screen's layout is set: its window for the current orientation. */
    @JvmStatic
    fun afterSetContent(activity: Activity) = AppUtils.applyOrientation(activity.resources.configuration.orientation, activity)

    /** Whether a live stream may be recorded from here: nothing in the app limits it. */
    @JvmStatic
    fun canRecord(context: Context): Boolean = true
}
