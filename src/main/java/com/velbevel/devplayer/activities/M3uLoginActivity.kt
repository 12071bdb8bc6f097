/*
 * Handles sign-in with a playlist URL typed into et_p3. The URL must be non-blank and free of
 * spaces, and AppUtils.extractUrls must find a URL in it whose normalized form still contains the
 * typed text. If all checks pass, a new MultiUserDBModel is handed to
 * MultiUserViewModel.validateM3u. The view model's loading LiveData shows progress and disables
 * the login button while a check runs. Its success LiveData either opens ImportM3uActivity or
 * shows a toast.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.listeners.ActivityClickListener
import app.listeners.FullscreenBaseActivity
import app.listeners.InjectableBaseActivity
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.ButtonFocusListener
import app.recording.StyledToast
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.MultiUserViewModel
import com.velbevel.hulktv.R
import kotlinx.android.synthetic.main.activity_m3u_login.*

class M3uLoginActivity : InjectableBaseActivity() {

    private val viewModel: MultiUserViewModel by viewModels()

    companion object{
        private const val DEFAULT_FLAG = 0
    }
    fun submitLogin(flag: Boolean) {
        var user: MultiUserDBModel

        // Both fields are already trimmed here, so a URL made only of spaces ends up empty and
        // takes the first branch below.
        val playlistUrl = et_p3.text.toString().trim()
        val profileName = et_name?.text.toString().trim()
        var validFlag = DEFAULT_FLAG

        if (playlistUrl.trim { it <= ' ' }.isEmpty()) {
            et_p3?.error = getString(R.string.required)
            shakeAndFocus(et_p3)
        } else if (!playlistUrl.contains(" ")) {
            validFlag = 1
        } else {
            StyledToast.makeToast(
                AppActivity.getAppContext(),
                getString(R.string.remove_white_space),
                3000,
                3
            ).show()
            shakeAndFocus(et_p3)

        }

        if (validFlag == 1) {

            var isValid = false
            // Only the first extracted URL whose normalized form contains the typed text builds a
            // profile, and the break stops the loop there. As a result, validateM3u is called at
            // most once per submit.
            val cacheList = AppUtils.extractUrls(playlistUrl)
            for (url in cacheList) {
                val likeURL = AppUtils.normalizeUrl(url)
                if (likeURL.contains(playlistUrl)) {
                    isValid = true
                    user = MultiUserDBModel()
                    user.name = profileName
                    user.p3 = playlistUrl
                    viewModel.validateM3u(user, true)
                    break
                }
            }

            // Also reached when extractUrls returns nothing.
            if (!isValid) {
                StyledToast.makeToast(
                    this,
                    getString(R.string.url_not_valid),
                    3000,
                    3
                ).show()
            }
        }
    }

// Shakes the given field and focuses it. Touch focus always goes back to et_p3, whichever field is
// passed in.
private fun shakeAndFocus(editText: EditText?) {
    if (editText != null) {
        val shake: Animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        editText.startAnimation(shake)
    }
    editText?.requestFocus()
    et_p3?.requestFocusFromTouch()
}

override fun onConfigurationChanged(newConfig: Configuration) {

    super.onConfigurationChanged(newConfig)
    AppUtils.applyOrientation(newConfig.orientation, this)
    // Only non-TV devices rebuild the activity on a configuration change. TVs keep the current
    // instance.
    if (!AppUtils.isTelevision(this)) {
        this.recreate()
    }
}

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The window styling is wrapped so that any failure is only logged, and the layout below is
    // still set.
    try {
        val attrs = window.attributes
        attrs.flags =
            attrs.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
        window?.attributes = attrs
        window?.navigationBarColor =
            AppUtils.statusBarColor(this)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Clearing the flags first means only LAYOUT_STABLE and LAYOUT_FULLSCREEN remain, which
        // lets the content draw behind the status bar.
        window?.decorView?.systemUiVisibility = 0
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    } catch (e: Exception) {
        e.printStackTrace()
    }

    ActivityUtils.applyTheme(this)
    setContentView(R.layout.activity_m3u_login)

    btn_negative?.onFocusChangeListener = ButtonFocusListener(btn_negative, this)
    btn_negative?.text = getString(R.string.add_user)
    btn_positive?.text = getString(R.string.login)
    btn_positive?.visibility = View.GONE

    // Click handling for this button is delegated to ActivityClickListener with code 6.
    btn_negative?.setOnClickListener(ActivityClickListener(this, 6))
    btn_positive?.setOnClickListener { submitLogin(true) }

    viewModel.loading.observe(this) {
        loadingProgress?.isVisible = it
        btn_positive?.isEnabled = !it
    }

    viewModel.success.observe(this) {
        if (it) {
            val intent = Intent(this, ImportM3uActivity::class.java)
            startActivity(intent)
            // finishAffinity closes this activity and those below it in the task, so pressing back
            // does not return to login.
            finishAffinity()
        } else {
            StyledToast.makeToast(
                this,
                getString(R.string.url_not_valid),
                3000,
                3
            ).show()
        }

    }
}

override fun onResume() {
    super.onResume()

    // The name field is hidden on every resume, so profileName is read from a hidden view.
    et_name?.isFocusable = false
    et_name?.visibility = View.GONE
    et_p3?.isFocusable = true
    et_p3?.requestFocus()
    FullscreenBaseActivity.loadAds(this, rl_ads)
}
}
