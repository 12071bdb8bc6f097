package app.listeners

import app.callbacks.ItemSelectionListener
import app.navigation.ActivityLauncher
import app.recording.SupportEmailSender
import com.velbevel.devplayer.activities.AboutActivity
// left-out: import com.velbevel.devplayer.activities.AddedExternalPlayerActivity
import com.velbevel.devplayer.activities.AppLanguageActivity
import com.velbevel.devplayer.activities.AppUpdateActivity
import com.velbevel.devplayer.activities.BackUpActivity
import com.velbevel.devplayer.activities.ClearActivity
import com.velbevel.devplayer.activities.CustomizationSettingActivity
import com.velbevel.devplayer.activities.EPGSettingActivity
import com.velbevel.devplayer.activities.GeneralSettingActivity
import com.velbevel.devplayer.activities.NewSettingsActivity
import com.velbevel.devplayer.activities.ParentalControlActivity
// left-out: import com.velbevel.devplayer.activities.PlayerSelectionActivity
import com.velbevel.devplayer.activities.SpeedTestActivity
import com.velbevel.devplayer.activities.StreamFormatActivity
import com.velbevel.devplayer.activities.TimeFormatActivity

class SettingsNavigationCallback(
    private val activity: NewSettingsActivity
) : ItemSelectionListener {

    /**
     * Keys must match the strings the settings list sends exactly, including case and spaces. An
     * unmatched key does nothing.
     */
    override fun onTypeSelected(type: String) {
        // Keys mix title-case labels and snake_case ids. "Help and Support" is the only entry that
        // opens no screen here: it sends a support email with isUserData false. "epg_time_shift"
        // opens EPGSettingActivity, whose spinner stores under that same preference key.
        when (type) {
            "Speed Test" -> ActivityLauncher.launch(activity, SpeedTestActivity::class.java)
            "language" -> ActivityLauncher.launch(activity, AppLanguageActivity::class.java)
            "External Player" -> ActivityLauncher.launch(activity, "com.velbevel.devplayer.activities.AddedExternalPlayerActivity")
            "Player Selection" -> ActivityLauncher.launch(activity, "com.velbevel.devplayer.activities.PlayerSelectionActivity")
            "Parental Control" -> ActivityLauncher.launch(activity, ParentalControlActivity::class.java)
            "Help and Support" -> SupportEmailSender.sendSupportEmail(activity, isForLogin = false)
            "General Setting" -> ActivityLauncher.launch(activity, GeneralSettingActivity::class.java)
            "Check Update" -> ActivityLauncher.launch(activity, AppUpdateActivity::class.java)
            "stream_format" -> ActivityLauncher.launch(activity, StreamFormatActivity::class.java)
            "epg_time_shift" -> ActivityLauncher.launch(activity, EPGSettingActivity::class.java)
            "time_format" -> ActivityLauncher.launch(activity, TimeFormatActivity::class.java)
            "Clear Data" -> ActivityLauncher.launch(activity, ClearActivity::class.java)
            "customization" -> ActivityLauncher.launch(activity, CustomizationSettingActivity::class.java)
            "About Us" -> ActivityLauncher.launch(activity, AboutActivity::class.java)
            "BackUp" -> ActivityLauncher.launch(activity, BackUpActivity::class.java)
        }
    }
}
