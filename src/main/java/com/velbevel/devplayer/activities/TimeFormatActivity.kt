/*
 * Settings screen that picks between 12-hour and 24-hour time from the stored "time_format"
 * pattern. It checks the matching radio button, then attaches
 * DashboardListeners.TIME_FORMAT_LISTENER so the restore does not fire it. Both ad containers are
 * hidden on every resume.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.listeners.BaseActivity
import app.listeners.ClickHandler
import app.listeners.DashboardListeners
import app.parental.AppPrefs
import com.velbevel.hulktv.R

class TimeFormatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_time_format)

        val sdf = AppPrefs.preferences?.getString("time_format", "hh:mm a") ?: "hh:mm a"

        // Only the exact pattern "HH:mm" (hours 0 to 23) counts as 24-hour. The default "hh:mm a"
        // (hours 1 to 12 with an AM/PM marker), or any other stored string, checks radio_12.
        if (sdf == "HH:mm") {
            findViewById<RadioButton?>(R.id.radio_24)?.isChecked = true
        } else {
            findViewById<RadioButton?>(R.id.radio_12)?.isChecked = true
        }

        // Attached after the initial check, so restoring the stored pattern does not reach the
        // listener.
        findViewById<RadioGroup?>(R.id.radioGroupTimeFormat)?.setOnCheckedChangeListener(DashboardListeners.TIME_FORMAT_LISTENER)

        findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener(
            ClickHandler(
                this, 17
            )
        )
        findViewById<TextView?>(R.id.tv_title)?.text = resources.getString(R.string.time_format)
    }

    override fun onResume() {
        super.onResume()
        hideLayouts(findViewById<RelativeLayout?>(R.id.rl_ads), findViewById<RelativeLayout?>(R.id.rl_ads2))
    }

}
