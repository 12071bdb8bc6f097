package app.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import com.velbevel.devplayer.activities.CategoryActivity
import app.recording.AppUtils
import com.velbevel.devplayer.activities.EnterActivity
import com.velbevel.devplayer.activities.OtherAppActivity
import com.velbevel.devplayer.activities.SettingActivity
import com.velbevel.devplayer.activities.WelcomeActivity
import com.velbevel.hulktv.R

/** Click listener for several screens; kind picks what a click does on the target screen. */
class ClickListenerAdapter(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The add-a-profile chooser's Xtream button opens the log-in form.
            17 -> (target as WelcomeActivity).startActivity(Intent(target, EnterActivity::class.java))
            // The category browser's search icon, once searching: the search text is cleared.
            6 -> (target as CategoryActivity).findViewCached(R.id.et_searchText)?.let { (it as EditText).setText("") }
            // The settings screen's EPG URL, saved when it is an http address.
            14 -> AppUtils.saveEPG(target as SettingActivity)
            // Other apps: the diary's store page, as ClickHandler 11 opens the Xtream player's.
            11 -> (target as OtherAppActivity).let {
                try {
                    it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + it.diaryPackage)))
                } catch (e: Exception) {
                    ToastHelper.showToast(it.getString(R.string.device_not_supported), 3000, 3)
                }
            }
            // Back (AccountInfoActivity, SpeedTestActivity).
            0, 15 -> (target as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
