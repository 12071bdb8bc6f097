/*
 * Lets the user choose an app theme stored as the integer preference "themes". The theme is
 * applied before setContentView so the inflated views pick it up. The stored value then checks one
 * radio button, and only after that is ThemeGroupListener attached to the group, so restoring the
 * choice does not trigger it. The ad container is loaded once per onCreate.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.listeners.ActivityClickListener
import app.listeners.BaseActivity
import app.listeners.ThemeGroupListener
import app.parental.AppPrefs
import app.recording.ActivityUtils
import app.recording.RadioFocusListener
import com.velbevel.hulktv.R

class ThemeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_theme)

        findViewById<TextView?>(R.id.tv_title)?.text = resources.getString(R.string.app_themes)

        findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener(ActivityClickListener(this, 12))

        // Values 2 to 5 check their own button. With nothing stored, the default 4 checks
        // radio_theme4. A stored 1, or any other value such as 0 or 6, falls to else and checks
        // radio_theme1.
        when (AppPrefs.preferences?.getInt("themes", 4) ?: 4) {
            2 -> findViewById<RadioButton?>(R.id.radio_theme2)?.isChecked = true
            3 -> findViewById<RadioButton?>(R.id.radio_theme3)?.isChecked = true
            4 -> findViewById<RadioButton?>(R.id.radio_theme4)?.isChecked = true
            5 -> findViewById<RadioButton?>(R.id.radio_theme5)?.isChecked = true
            else -> findViewById<RadioButton?>(R.id.radio_theme1)?.isChecked = true
        }

        // This is attached after the button above is checked, so the initial selection does not
        // reach the listener.
        findViewById<RadioGroup?>(R.id.radioGroup)?.setOnCheckedChangeListener(
            ThemeGroupListener(this)
        )
        // Focus listeners are set on the first four theme buttons here, each with the same 1.09f
        // argument.
        findViewById<RadioButton?>(R.id.radio_theme1)?.onFocusChangeListener =
            RadioFocusListener(
                findViewById(R.id.radio_theme1),
                1.09f
            )
        findViewById<RadioButton?>(R.id.radio_theme2)?.onFocusChangeListener =
            RadioFocusListener(
                findViewById(R.id.radio_theme2),
                1.09f
            )
        findViewById<RadioButton?>(R.id.radio_theme3)?.onFocusChangeListener =
            RadioFocusListener(
                findViewById(R.id.radio_theme3),
                1.09f
            )
        findViewById<RadioButton?>(R.id.radio_theme4)?.onFocusChangeListener =
            RadioFocusListener(
                findViewById(R.id.radio_theme4),
                1.09f
            )
        // Ads are loaded in onCreate only, so returning to this screen through onResume does not
        // load them again.
        loadAds(
            findViewById<RelativeLayout?>(R.id.rl_ads)
        )

    }

}
