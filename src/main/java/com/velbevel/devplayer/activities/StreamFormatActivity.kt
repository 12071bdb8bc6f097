/*
 * Settings screen for two live stream formats, one for playback and one for casting, plus a
 * cast-redirection checkbox, all read from AppPrefs.preferences. onCreate first checks the radio
 * button or box that matches each stored value, and only then attaches the change listeners, so
 * restoring the saved state does not fire them. onResume hides both ad containers each time the
 * screen comes back to the foreground.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.listeners.BaseActivity
import app.listeners.PreferenceCheckListener
import app.listeners.LiveSettingCheckListener
import app.listeners.SettingsToggleListener
import app.listeners.ViewClickDispatcher
import app.parental.AppPrefs
import com.velbevel.hulktv.R

class StreamFormatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stream_format)

        // A missing key or null preferences gives an empty value, which matches neither branch. So
        // ".ts" checks radio_ts, ".m3u8" checks radio_m3u8, and anything else checks
        // radio_default_stream.
        val streamFormat = AppPrefs.preferences?.getString("live_format", "") ?: ""
        when (streamFormat) {
            ".ts" -> findViewById<RadioButton?>(R.id.radio_ts)?.isChecked = true
            ".m3u8" -> findViewById<RadioButton?>(R.id.radio_m3u8)?.isChecked = true
            else -> findViewById<RadioButton?>(R.id.radio_default_stream)?.isChecked = true
        }

        findViewById<RadioGroup?>(R.id.radioGroupStreamFormat)?.setOnCheckedChangeListener(
            PreferenceCheckListener.formatListener
        )

        // Unlike playback, the cast format falls back to ".m3u8". With nothing stored,
        // radio_cast_m3u8 is checked rather than radio_default_cast.
        val castFormat = AppPrefs.preferences?.getString("cast_live_format", ".m3u8") ?: ".m3u8"
        when (castFormat) {
            ".ts" -> findViewById<RadioButton?>(R.id.radio_cast_ts)?.isChecked = true
            ".m3u8" -> findViewById<RadioButton?>(R.id.radio_cast_m3u8)?.isChecked = true
            else -> findViewById<RadioButton?>(R.id.radio_default_cast)?.isChecked = true
        }

        findViewById<RadioGroup?>(R.id.radioCastGroup)?.setOnCheckedChangeListener(
            LiveSettingCheckListener.castFormatListener
        )

        // The box is set from the stored flag, which is false when absent, before its listener is
        // attached on the next statement.
        findViewById<CheckBox?>(R.id.checkboxCastRedirection)?.isChecked =
            AppPrefs.preferences?.getBoolean("isRedirectionCastEnable", false) ?: false

        findViewById<CheckBox?>(R.id.checkboxCastRedirection)?.setOnCheckedChangeListener(
            SettingsToggleListener.redirectionCastEnabled
        )
        findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener(ViewClickDispatcher(
            this, 16
        ))

        findViewById<TextView?>(R.id.tv_title)?.text = resources.getString(R.string.stream_format)
    }

    override fun onResume() {
        super.onResume()
        hideLayouts(findViewById<RelativeLayout?>(R.id.rl_ads), findViewById<RelativeLayout?>(R.id.rl_ads2))
    }


}
