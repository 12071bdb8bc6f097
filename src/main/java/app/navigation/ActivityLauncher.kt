package app.navigation

import android.app.Activity
import android.content.Intent

/** Opens a screen on top of the given one. */
object ActivityLauncher {
    fun launch(activity: Activity, screen: Class<*>) {
        activity.startActivity(Intent(activity, screen))
    }
}
