/*
 * Saves the external player chosen for live streams as two preferences, its app name and its
 * package name, and turns the spinner's first shown row white.
 */
package app.listeners

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.parental.AppPrefs
import com.velbevel.devplayer.activities.PlayerSelectionActivity
import com.velbevel.devplayer.models.ExternalPlayerModelClass

class LivePlayerSelectionListener(
    private val activity: PlayerSelectionActivity
) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parentView: AdapterView<*>?) {}

    override fun onItemSelected(
        parentView: AdapterView<*>?,
        selectedItemView: View?,
        position: Int,
        id: Long
    ) {
        // A failed cast is only printed, so saving still runs.
        try {
            (parentView?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The spinner position indexes externalPlayers directly, so that list must match the
        // spinner's entries in the same order.
        val selectedPlayer: ExternalPlayerModelClass = activity.externalPlayers[position]
        AppPrefs.editor?.putString("live_player_name", selectedPlayer.appName)
        AppPrefs.editor?.putString("live_player_package_name", selectedPlayer.packageName)
        AppPrefs.editor?.apply()
    }
}
