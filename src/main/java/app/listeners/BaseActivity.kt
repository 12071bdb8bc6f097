package app.listeners

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import app.recording.ActivityUtils
import app.recording.AppUtils
import com.velbevel.hulktv.R

/**
 * Shared Activity base: applies the theme's status bar colour, hides the status
 * bar in landscape and restores it in portrait. The orientation handling is
 * skipped on TV.
 */
open class BaseActivity : HiltBaseActivity() {

    /**
     * Read in onStart, where false sets FLAG_FULLSCREEN.
     */
    var showStatusBar: Boolean = true
    /**
     * When false, onResume skips applyFullscreen. onConfigurationChanged still calls
     * AppUtils.applyOrientation.
     */
    var adjustForOrientation: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme chosen on the theme screen, on every screen, before its views are made.
        ActivityUtils.applyTheme(this)
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppUtils.applyOrientation(newConfig.orientation, this)
    }

    override fun onResume() {
        super.onResume()
        // The clock and date refresh on every resume. Failures are only logged, so the resume
        // continues.
        try {
            findViewById<TextView>(R.id.tv_time)?.text = AppUtils.currentTime()
            findViewById<TextView>(R.id.tv_date)?.text = AppUtils.currentDate()
            if (adjustForOrientation) {
                applyFullscreen(resources.configuration.orientation)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()

        // The colorPrimary status bar colour is applied on each start. In portrait,
        // applyFullscreen runs later in onResume and replaces it with AppUtils.statusBarColor.
        window?.apply {
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            statusBarColor = typedValue.data
        }

        if (showStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    fun applyFullscreen(orientation: Int) {
        // On TV, no window flags or system UI are changed.
        if (AppUtils.isTelevision(this)) return

        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // From API 30 the status bar is hidden through the insets controller. Older versions
            // use FLAG_FULLSCREEN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.window?.insetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                this.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                decorView.systemUiVisibility = View.GONE
                // This overwrites the value set just above. IMMERSIVE_STICKY with HIDE_NAVIGATION
                // lets a swipe show the bars only temporarily.
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        } else {
            window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                decorView.systemUiVisibility = View.VISIBLE
                statusBarColor = AppUtils.statusBarColor(this@BaseActivity)
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /** Hides the given layouts (sets them GONE). */
    fun hideLayouts(layoutA: RelativeLayout?, layoutB: RelativeLayout? = null) {
        layoutA?.visibility = View.GONE
        layoutB?.visibility = View.GONE
    }

    /**
     * The ad slot of a screen. No ad network is part of this build (a stand-in): the slot stays
     * empty and takes no room.
     */
    fun loadAds(layout: RelativeLayout?) {
        layout?.visibility = View.GONE
    }
}
