/*
 * Shows a fullscreen splash screen and then hands off to NavigationRunnable after a fixed delay.
 * onCreate sets the window flags and theme, inflates the layout, fills the company name and posts
 * the delayed navigation on a main-looper handler. onDestroy clears that handler. onResume and
 * onConfigurationChanged reapply the locale and orientation, so the screen follows settings
 * changed while it was away or rotated.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.velbevel.hulktv.R
import kotlinx.android.synthetic.main.activity_splash.*
import app.listeners.FullscreenBaseActivity
import navigation.NavigationRunnable
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.LocaleHelper
import views.ViewUtils

class SplashActivity : FullscreenBaseActivity() {

    private val handler = Handler(Looper.getMainLooper())

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppUtils.applyOrientation(newConfig.orientation, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The window flags and theme are set before super.onCreate and setContentView, so they are
        // in place before the layout is inflated.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        ActivityUtils.applyTheme(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        showStatusBar = false

        // Both text views are made focusable.
        companyName?.let { ViewUtils.setFocusable(it, true) }
        textDevBy?.let { ViewUtils.setFocusable(it, true) }


        companyName?.text = getString(R.string.velbevel)
        // Navigation runs on the main looper 2000 ms after creation, unless the screen is gone by
        // then.
        handler.postDelayed(NavigationRunnable(this, 3), 2000)
    }

    override fun onDestroy() {
        // A null token matches every pending callback and message on this handler, including the
        // posted NavigationRunnable.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The locale is reapplied on every resume, not only at creation.
        LocaleHelper.setAppLocale(this)
        AppUtils.applyOrientation(resources.configuration.orientation, this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
