package app.recording

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import app.listeners.BaseActivity
import app.parental.AppPrefs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUtils {

    /** Applies the window look for this orientation (fullscreen in landscape) to a BaseActivity. */
    @JvmStatic
    fun applyOrientation(orientation: Int, activity: Activity) {
        (activity as? BaseActivity)?.applyFullscreen(orientation)
    }

    /** The clock, in the "time_format" pattern that the settings store ("hh:mm a" or "HH:mm"). */
    @JvmStatic
    fun currentTime(): String {
        val pattern = AppPrefs.prefs?.getString("time_format", "hh:mm a") ?: "hh:mm a"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
    }

    @JvmStatic
    fun currentDate(): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())

    @JvmStatic
    fun isTelevision(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /** The theme's colorPrimaryDark, the status bar colour of the portrait screens. */
    @JvmStatic
    fun statusBarColor(activity: Activity): Int {
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, typedValue, true)
        return typedValue.data
    }
}
