/*
 * Reacts to a spinner selection by turning the shown item's text white and saving the matching
 * entry of the activity's externalPlayers list as the catch-up player's name and package in
 * AppPrefs.
 */
package app.listeners

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.parental.AppPrefs
import com.velbevel.devplayer.activities.PlayerSelectionActivity
import com.velbevel.devplayer.models.ExternalPlayerModelClass

/** The catch-up spinner of PlayerSelectionActivity: stores the chosen player as its siblings do, under the catch-up keys. */
class CatchUpPlayerSelectionListener(
    private val activity: PlayerSelectionActivity
) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parentView: AdapterView<*>?) {}

    override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        // Any failure here, such as a null parent or a first child that is not a TextView, is
        // printed and ignored, so the choice is still saved.
        try {
            (parentView?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val selectedPlayer: ExternalPlayerModelClass = activity.externalPlayers[position]
        AppPrefs.editor?.putString("catchup_player_name", selectedPlayer.appName)
        AppPrefs.editor?.putString("catchup_player_package_name", selectedPlayer.packageName)
        AppPrefs.editor?.apply()
    }
}
