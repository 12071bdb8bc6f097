/*
 * Binds the EPG settings screen to stored preferences in AppPrefs.prefs. onCreate loads each value
 * into its view: the time-shift spinner, the internal/external radio pair, and two checkboxes. It
 * then attaches listeners that write each change back with apply(). A separate URL field and its
 * save button are shown and wired only when AppUtils.isEpgUrlVisible allows it.
 * updateEpgVisibility runs once midway through onCreate and again at its end.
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
import android.widget.Spinner
import android.widget.TextView
import app.listeners.EpgSettingsSpinnerListener
import app.listeners.FullscreenBaseActivity
import app.parental.AppPrefs
import app.recording.AppUtils
import app.recording.ButtonFocusListener
import app.recording.DialogHelper.isValidPackage
import com.velbevel.hulktv.R

class EPGSettingsActivity : FullscreenBaseActivity() {

    /**
     * Only the visible branch fills the URL field and wires the save button. The hidden branch
     * just collapses the label and container and leaves any earlier button listeners in place.
     */
    private fun updateEpgVisibility() {
        if (AppUtils.isEpgUrlVisible()) {
            // The stored "epg_url" prefills the field. It falls back to empty text when prefs is
            // null or the key is absent.
            findViewById<EditText>(
                R.id.editTextEpgUrl
            )?.setText(
                AppPrefs.prefs?.getString(
                    "epg_url", ""
                ) ?: ""
            )

            findViewById<Button>(R.id.buttonSaveEPG)?.onFocusChangeListener =
                ButtonFocusListener(findViewById(R.id.buttonSaveEPG), this)

            findViewById<Button>(R.id.buttonSaveEPG)?.setOnClickListener {
                // Saving happens only when isValidPackage passes; otherwise the click does
                // nothing.
                if (isValidPackage()) {
                    AppUtils.saveEPG(this)
                }
            }
            findViewById<TextView>(
                R.id.textEpgUrl
            )?.visibility = View.VISIBLE

            findViewById<LinearLayout>(
                R.id.llEPGUrl
            )?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(
                R.id.textEpgUrl
            )?.visibility = View.GONE

            findViewById<LinearLayout>(
                R.id.llEPGUrl
            )?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_p_g_setting)

        findViewById<Spinner>(R.id.spinner)?.apply {
            // The stored "epg_time_shift" string, defaulting to "0", is turned into a spinner
            // position by AppUtils.timeShiftToIndex. This selection is set before the listener is
            // attached on the next statement.
            setSelection(
                AppUtils.timeShiftToIndex(
                    AppPrefs.prefs?.getString(
                        "epg_time_shift", "0"
                    ) ?: "0"
                )
            )
        }

        findViewById<Spinner>(R.id.spinner).onItemSelectedListener = EpgSettingsSpinnerListener(this)

        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.epg_time_shift)

        updateEpgVisibility()

        // Each radio label joins two strings with one space, for example "EPG" and "Internal" give
        // "EPG Internal".
        val internalEpg = "${getString(R.string.epg)} ${getString(R.string.internal)}"
        findViewById<RadioButton>(R.id.radio_internal).text = internalEpg

        val externalEpg = "${getString(R.string.epg)} ${getString(R.string.external)}"
        findViewById<RadioButton>(R.id.radio_external).text = externalEpg

        // "external_epg" defaults to true, so with no stored value or null prefs the external
        // option starts checked.
        if (AppPrefs.prefs?.getBoolean("external_epg", true) ?: true) {
            findViewById<RadioButton>(R.id.radio_internal)?.isChecked = false
            findViewById<RadioButton>(R.id.radio_external)?.isChecked = true
        } else {
            findViewById<RadioButton>(R.id.radio_internal)?.isChecked = true
            findViewById<RadioButton>(R.id.radio_external)?.isChecked = false
        }

        // The listener is attached after the initial check state is set, so the loaded value is
        // not written back. It stores true only for radio_external; any other checked id stores
        // false.
        findViewById<RadioGroup>(R.id.radioGroupEPG)?.setOnCheckedChangeListener { _, checkedId ->
            AppPrefs.prefs?.edit()?.putBoolean("external_epg", checkedId == R.id.radio_external)?.apply()
        }

        // "hideEpg" defaults to false, so this box starts unchecked on a fresh install.
        findViewById<CheckBox>(R.id.checkboxEpgEnableHide)?.isChecked =
            AppPrefs.prefs?.getBoolean("hideEpg", false) ?: false

        findViewById<CheckBox>(R.id.checkboxEpgEnableHide)?.setOnCheckedChangeListener { _, isChecked ->
            AppPrefs.prefs?.edit()?.putBoolean("hideEpg", isChecked)?.apply()
        }

        // "hideEpgProgressbar" defaults to true, so this box starts checked when nothing is
        // stored.
        findViewById<CheckBox>(R.id.checkboxEpgProgressBar)?.isChecked =
            AppPrefs.prefs?.getBoolean("hideEpgProgressbar", true) ?: true

        findViewById<CheckBox>(R.id.checkboxEpgProgressBar)?.setOnCheckedChangeListener { _, isChecked ->
            AppPrefs.prefs?.edit()?.putBoolean("hideEpgProgressbar", isChecked)?.apply()
        }

        // Visibility is refreshed again after all other bindings are done.
        updateEpgVisibility()
    }
}
