/*
 * Shows the general settings screen and binds its controls to values stored in AppPrefs.prefs.
 * onCreate loads four boolean flags into checkboxes, with true as the default, and loads the user
 * agent string into a text field. It then attaches a separate toggle listener to each checkbox and
 * a click handler to the save button. onResume hides the two ad containers through hideLayouts
 * from the base class.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Button
import app.listeners.ClickHandler
import app.listeners.CustomizationToggleListener
import app.listeners.FullscreenBaseActivity
import app.listeners.PreferenceToggleListener
import app.listeners.SettingToggleListener
import app.listeners.SettingsToggleListener
import app.listeners.ViewClickDispatcher
import app.parental.AppPrefs
import com.velbevel.hulktv.R

class GeneralSettingActivity : FullscreenBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_setting)

        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ClickHandler(this, 8))
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        if (tvTitle != null) {
            tvTitle.text = getString(R.string.general_setting)
        }
        // If prefs is null or the key is absent, the box starts checked, because both getBoolean's
        // default and the elvis fallback are true.
        findViewById<CheckBox>(R.id.checkbox_auto_boot)?.isChecked =
            AppPrefs.prefs?.getBoolean("autoBootEnable", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_auto_play)?.isChecked =
            AppPrefs.prefs?.getBoolean("auto_play", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_parental)?.isChecked =
            AppPrefs.prefs?.getBoolean("hideParentalLockedCat", true) ?: true

        findViewById<CheckBox>(R.id.checkbox_auto_update)?.isChecked =
            AppPrefs.prefs?.getBoolean("autoDataUpdateEnable", true) ?: true

        // Listeners are attached only after the initial isChecked values are set, so loading the
        // stored state does not fire them.
        findViewById<CheckBox>(R.id.checkbox_auto_boot)?.setOnCheckedChangeListener(CustomizationToggleListener.autoBootEnabled)
        findViewById<CheckBox>(R.id.checkbox_auto_play)?.setOnCheckedChangeListener(SettingsToggleListener.autoPlayEnabled)
        findViewById<CheckBox>(R.id.checkbox_parental)?.setOnCheckedChangeListener(PreferenceToggleListener.hideParentalLockedCatListener)
        findViewById<CheckBox>(R.id.checkbox_auto_update)?.setOnCheckedChangeListener(SettingToggleListener.autoDataUpdateToggle)

        // "Demo Player" is shown both when the key is missing and when prefs itself is null.
        findViewById<EditText>(R.id.editTextUserAgent)?.setText(
            AppPrefs.prefs?.getString("userAgent", "Demo Player") ?: "Demo Player"
        )

        findViewById<Button>(R.id.buttonUserAgentSave)?.setOnClickListener(ViewClickDispatcher(this, 8))

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only on the first creation of the screen.
        hideLayouts(findViewById<RelativeLayout>(R.id.rl_ads), findViewById<RelativeLayout>(R.id.rl_ads2))

    }

}
