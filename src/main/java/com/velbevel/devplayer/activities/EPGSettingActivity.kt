/*
 * Shows the EPG settings screen: a time-shift spinner, an internal/external source choice and two
 * display checkboxes. On TV devices only, it also shows an EPG URL field with a save button.
 * onCreate restores every control from AppPrefs.prefs before attaching its listener, leaving the
 * writing of changes to the listener objects. onResume hides the two ad layouts.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import com.velbevel.hulktv.R
import app.listeners.ClickHandler
import app.listeners.CustomizationToggleListener
import app.listeners.DashboardListeners
import app.listeners.EpgTimeShiftSpinnerListener
import app.listeners.FullscreenBaseActivity
import app.listeners.SettingsToggleListener
import app.listeners.ViewClickDispatcher
import app.parental.AppPrefs
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.ButtonFocusListener

class EPGSettingActivity : FullscreenBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_e_p_g_setting)

        // Set up the spinner for time shift
        val spinner = findViewById<Spinner>(R.id.spinner)
        // The stored shift is a string that defaults to "0" when unset or when prefs is null.
        // AppUtils.timeShiftIndex turns it into the spinner position to select.
        val timeShift = AppPrefs.prefs?.getString("epg_time_shift", "0")
        spinner?.setSelection(
            AppUtils.timeShiftIndex(timeShift ?: "0")
        )
        // Set item selection listener using the spinner listener class
        spinner.onItemSelectedListener = EpgTimeShiftSpinnerListener(this)

        // Set up UI click listeners for back and title
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ClickHandler(this, 7))
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.epg_time_shift)
        findViewById<RadioButton>(R.id.radio_internal).text = "${getString(R.string.epg)} ${getString(R.string.internal)}"
        findViewById<RadioButton>(R.id.radio_external).text = "${getString(R.string.epg)} ${getString(R.string.external)}"
        // Set initial selection based on preferences
        if (AppPrefs.prefs?.getBoolean("external_epg", true) ?: true) {
            findViewById<RadioButton>(R.id.radio_internal)?.isChecked = false
            findViewById<RadioButton>(R.id.radio_external)?.isChecked = true
        } else {
            findViewById<RadioButton>(R.id.radio_internal)?.isChecked = true
            findViewById<RadioButton>(R.id.radio_external)?.isChecked = false
        }
        // Set up the radio group for EPG source
        findViewById<RadioGroup>(R.id.radioGroupEPG)?.setOnCheckedChangeListener(DashboardListeners.epgSourceListener)

        findViewById<CheckBox>(R.id.checkboxEpgEnableHide)?.apply {
            // The == true comparison makes a null prefs object read as false, matching this key's
            // default, so the box starts unchecked.
            isChecked = AppPrefs.prefs?.getBoolean("hideEpg", false) == true
        }?.setOnCheckedChangeListener(CustomizationToggleListener.hideEpgEnabled)

        findViewById<CheckBox>(R.id.checkboxEpgProgressBar)?.apply {
            // Unlike hideEpg, this key defaults to true, so the progress-bar box starts checked
            // when nothing is stored or prefs is null.
            isChecked = AppPrefs.prefs?.getBoolean("hideEpgProgressbar", true) ?: true
        }?.setOnCheckedChangeListener(
            SettingsToggleListener.hideEpgProgressbarEnabled
        )

        findViewById<EditText>(R.id.editTextEpgUrl)?.setText(
            AppPrefs.prefs?.getString("epg_url", "") ?: ""
        )
        val saveButton = findViewById<Button>(R.id.buttonSaveEPG)
        // The focus listener is attached on every device, before the TV check.
        saveButton?.setOnFocusChangeListener(ButtonFocusListener(saveButton, this))

        // Only on a TV device does the save button get a click handler and the URL label and row
        // become visible. On any other device both are hidden, and this code attaches no click
        // handler to the save button.
        if (AppUtils.isTvDevice()) {
            saveButton?.setOnClickListener(ViewClickDispatcher(this, 7))

            findViewById<TextView>(R.id.textEpgUrl)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llEPGUrl)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.textEpgUrl)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llEPGUrl)?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        hideLayouts(
            findViewById<RelativeLayout>(R.id.rl_ads),
            findViewById<RelativeLayout>(R.id.rl_ads2)
        )
    }

}
