package ui

import android.view.View
import com.velbevel.devplayer.activities.AboutActivity

/**
 * The About screen's back and WhatsApp buttons: mode 0 goes back. Mode 1 is the WhatsApp button,
 * which the screen hides and for which the code names no address: it does nothing.
 */
class BasicClickListener(private val activity: AboutActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (mode == 0) activity.onBackPressedDispatcher.onBackPressed()
    }
}
