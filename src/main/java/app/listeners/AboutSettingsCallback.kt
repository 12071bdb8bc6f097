/*
 * Forwards each selected settings type string unchanged to the about screen's handleMenuClick.
 */
package app.listeners

import app.callbacks.ItemSelectionListener
import com.velbevel.devplayer.activities.AboutActivity

class AboutSettingsCallback(
    private val activity: AboutActivity
) : ItemSelectionListener {

    override fun onTypeSelected(type: String) {
        activity.handleMenuClick(type)
    }
}
