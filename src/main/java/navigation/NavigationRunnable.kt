package navigation

import android.app.Activity
import android.content.Intent

/**
 * Opens the next screen from the splash. Destination 3 is the profile list.
 */
class NavigationRunnable(private val activity: Activity, private val destination: Int) : Runnable {

    override fun run() {
        if (destination == 3) {
            activity.startActivity(Intent().setClassName(activity, "com.velbevel.devplayer.activities.MultiUserActivity"))
            activity.finish()
        }
    }
}
