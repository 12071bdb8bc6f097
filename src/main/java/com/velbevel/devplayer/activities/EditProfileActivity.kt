/*
 * Edits an existing profile that arrives as the parcelable "model" extra, reusing a login layout
 * with its URL and p3 inputs hidden. onCreate prefills name, p1, p2 and p3 from the profile,
 * hiding the p1/p2 inputs for type "xtream code m3u". It backs out when no profile is supplied. On
 * save, onClick checks that name, p1 and p2 are not blank, copies all four values into the same
 * profile object and passes it to EditProfileViewModel.updateUserProfile. It then returns
 * RESULT_OK with an empty Intent and finishes.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import app.listeners.GeneratedActivityBase
import app.parental.AppPrefs
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.ButtonFocusListener
import app.recording.LocaleHelper
import app.recording.DialogHelper.isValidPackage
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.EditProfileViewModel
import com.velbevel.hulktv.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Edits the saved login details of a profile.
 */
class EditProfileActivity : GeneratedActivityBase(), View.OnClickListener {

    /**
     * The viewModels() delegate scopes this view model to the activity and creates it on first
     * access, which here is the save path in onClick.
     */
    private val viewModel: EditProfileViewModel by viewModels()

    /**
     * Set once in onCreate and mutated in place by onClick before being handed to the view model.
     */
    var profile: MultiUserDBModel? = null
    private var saving = false

    /**
     * The "required" error text is attached only when setError is true. The shake animation and
     * focus requests happen in every case, so the user is taken to the offending field.
     */
    private fun showFieldError(editText: EditText?, setError: Boolean) {
        if (setError) editText?.error = getString(R.string.required)
        editText?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake))
        editText?.requestFocus()
        editText?.requestFocusFromTouch()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_positive -> {
                // Save stops silently when isValidPackage fails.
                if (!isValidPackage()) return

                // If the view is absent, the safe call yields null and null.toString() gives the
                // text "null", which is not blank and passes the checks below.
                val name =
                    findViewById<EditText>(R.id.et_name)?.text.toString()
                val p1 =
                    findViewById<EditText>(R.id.et_p1)?.text.toString()
                val p2 = findViewById<EditText>(R.id.et_p2)?.text.toString()
                val p3 = findViewById<EditText>(R.id.et_p3)?.text.toString()

                var isValid = true

                // The when stops at the first match, so one tap flags at most one field, in the
                // order name, p1, p2. p3 is never checked. The trim predicate drops spaces and
                // control characters, so "  \t" counts as blank.
                when {
                    name.trim { it <= ' ' }.isEmpty() -> {
                        showFieldError(
                            findViewById(R.id.et_name), true
                        )
                        isValid = false
                    }

                    p1.trim { it <= ' ' }.isEmpty() -> {
                        showFieldError(
                            findViewById(R.id.et_p1), true
                        )
                        isValid = false
                    }

                    p2.trim { it <= ' ' }.isEmpty() -> {
                        showFieldError(
                            findViewById(R.id.et_p2), true
                        )
                        isValid = false
                    }
                }

                if (!isValid) {
                    return
                }

                // The profile fields are written only after validation passes. p3 is copied from
                // its hidden field, which still holds the value prefilled in onCreate.
                profile?.p1 = p1
                profile?.p2 = p2
                profile?.name = name
                profile?.p3 = p3

                // When profile is null, nothing is saved and the activity stays open.
                profile?.let {
                    viewModel.updateUserProfile(it)

                    setResult(RESULT_OK, Intent())

                    finish()
                }
            }

            R.id.btn_negative -> {
                onBackPressed()
            }
        }
    }

    /**
     * Orientation is read from resources.configuration instead of newConfig.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppUtils.applyOrientation(resources.configuration.orientation, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_nigol)

        findViewById<Button>(R.id.btn_negative)?.text = getString(R.string.cancel)
        findViewById<Button>(R.id.btn_positive)?.text = getString(R.string.save)
        // The VPN button from the shared layout does not apply to editing and is hidden.
        findViewById<Button>(R.id.buttonVpn)?.visibility = View.GONE

        findViewById<Button>(R.id.btn_negative)?.setOnClickListener(this@EditProfileActivity)
        findViewById<Button>(R.id.btn_positive)?.setOnClickListener(this@EditProfileActivity)

        findViewById<Button>(R.id.btn_positive)?.onFocusChangeListener =
            ButtonFocusListener(findViewById(R.id.btn_positive), this)

        findViewById<Button>(R.id.btn_negative)?.onFocusChangeListener =
            ButtonFocusListener(findViewById(R.id.btn_negative), this)
        findViewById<EditText>(R.id.et_name)?.requestFocus()

        findViewById<EditText>(R.id.et_name)?.isFocusableInTouchMode = true
        // These views are hidden, but et_p3 is still filled at onCreate's end and read back on
        // save.
        findViewById<EditText>(R.id.et_p3)?.visibility = View.GONE
        findViewById<TextView>(R.id.text_url)?.visibility = View.GONE
        findViewById<TextInputLayout>(R.id.textinputlayout_url)?.visibility = View.GONE
        findViewById<ImageView>(R.id.ic_eyes).setOnClickListener {
            AppUtils.togetEyesFuntion(findViewById(R.id.et_p2))
        }

        // Any exception while coloring the system bars is printed and ignored, so setup continues.
        try {
            window?.navigationBarColor = AppUtils.statusBarColor(this@EditProfileActivity)
            window?.statusBarColor = AppUtils.statusBarColor(this@EditProfileActivity)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        profile = intent?.getParcelableExtra("model")

        // This is an exact, case-sensitive string match; other types keep the p1/p2 inputs
        // visible.
        if (profile?.type == "xtream code m3u") {
            findViewById<EditText>(R.id.et_p1)?.visibility = View.GONE
            findViewById<EditText>(R.id.et_p2)?.visibility = View.GONE
            findViewById<TextInputLayout>(R.id.textinputlayour_username)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlPassword)?.visibility = View.GONE
        }
        if (profile != null) {
            findViewById<EditText>(R.id.et_name)?.setText(profile?.name ?: "")
            findViewById<EditText>(R.id.et_p1)?.setText(profile?.p1 ?: "")
            findViewById<EditText>(R.id.et_p2)?.setText(profile?.p2 ?: "")
            findViewById<EditText>(R.id.et_p3)?.setText(profile?.p3 ?: "")
        } else {
            // With no profile there is nothing to edit, so the activity leaves through
            // onBackPressed and then finish.
            onBackPressed()
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // The locale is reapplied when the stored "language" differs from "en" ignoring case; a
        // missing value or null prefs counts as "en".
        if (!(AppPrefs.prefs?.getString("language", "en") ?: "en")
                .equals("en", ignoreCase = true)
        ) {
            LocaleHelper.setAppLocale(this)
        }
    }
}
