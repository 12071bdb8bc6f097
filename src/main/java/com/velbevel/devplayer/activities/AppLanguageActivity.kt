/*
 * Lets the user pick the app language from a fixed list of codes shown as radio buttons, with the
 * saved choice pre-checked. A pick is handled by LanguageChangeListener, which receives the same
 * code array. Back returns to the dashboard when openedFromDashboard is set, and otherwise behaves
 * as usual.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.listeners.FullscreenBaseActivity
import app.listeners.LanguageChangeListener
import app.parental.AppPrefs
import app.recording.ActivityUtils
import app.recording.LocaleHelper
import app.recording.RadioFocusListener
import com.velbevel.hulktv.R

class AppLanguageActivity : FullscreenBaseActivity() {

    @JvmField
    var openedFromDashboard = false

    override fun onBackPressed() {
        if (openedFromDashboard) {
            // The dashboard is started by class name and this screen is finished, so it does not
            // stay on the back stack.
            startActivity(Intent().setClassName(this, "com.velbevel.devplayer.activities.NewDashboardActivity"))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)

        setContentView(R.layout.activity_app_language)

        val ivBackPress = findViewById<ImageView>(R.id.ivBack)
        ivBackPress?.setOnClickListener { onBackPressed() }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle?.text = getString(R.string.app_language)

        val languages =
            arrayOf("en", "ar", "fr", "de", "el", "hi", "it", "pl", "pt", "ro", "es", "sv", "tr")

        // Falls back to "en" both when no store is set and when no language was saved; a saved
        // code not in the list leaves every button unchecked.
        val savedLanguage = AppPrefs.prefs?.getString("language", "en") ?: "en"
        for (i in languages.indices) {
            val button = RadioButton(this)
            button.text = LocaleHelper.getLanguageName(languages[i])
            // The button id is its index, so a checked id maps straight back into languages, e.g.
            // id 2 is "fr".
            button.id = i
            val params = LinearLayout.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(20, 0, 0, 0)
            button.layoutParams = params
            button.setTextColor(ContextCompat.getColor(this, R.color.white))
            button.buttonDrawable = ContextCompat.getDrawable(this, R.drawable.radio_selector)
            button.setPadding(50, 10, 20, 20)
            button.textSize = 20f
            button.isChecked = languages[i] == savedLanguage

            button.onFocusChangeListener = RadioFocusListener(button, 1.09f)

            val radioGroup = findViewById<RadioGroup>(R.id.rg_language)
            radioGroup.addView(button)
        }

        // Set after all buttons are added, so pre-checking the saved language does not fire the
        // listener.
        findViewById<RadioGroup>(R.id.rg_language)
            .setOnCheckedChangeListener(LanguageChangeListener(this, languages))
    }

    override fun onResume() {
        super.onResume()

        onAdsLoaded(findViewById(R.id.rl_ads), findViewById(R.id.rl_ads2))
    }
}
