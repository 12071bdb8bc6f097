/*
 * Builds the main dashboard screen. onCreate attaches a click listener to each tile, picked by
 * listener class plus a number, and a focus listener to each tile and icon. On non-TV devices it
 * also sets up the Cast button. It opens login when the stored username, password or url is empty.
 * Each onResume reapplies the locale, shows or hides the Live tile, registers the cast session
 * listener and shows ads; onPause and onStop remove that listener. CastSessionListener keeps
 * castSession in step with the session manager and refreshes the options menu when a session
 * starts, resumes or ends.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import app.listeners.DashboardBase
import app.listeners.DashboardClickDispatcher
import app.listeners.DashboardClickListener
import app.listeners.DashboardBrowseClickListener
import app.listeners.DashboardMenuClickListener
import app.listeners.DashboardFocusListener
import app.listeners.SettingFocusListener
import app.listeners.SwitchAccountFocusListener
import app.listeners.UpdateTextFocusListener
import app.parental.AppPrefs
import app.parental.LoginPreferences
import app.parental.ParentalControlRepository
import app.recording.AppUtils
import app.recording.DialogHelper
import app.recording.RadioFocusListener
import app.recording.LocaleHelper
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.velbevel.hulktv.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

class NewDashboardActivity : DashboardBase() {
    /**
     * Exposed as a plain Java field; nothing in this class assigns it, so it stays null unless set
     * from outside.
     */
    @JvmField
    var dependentDb: ParentalControlRepository? = null
    /**
     * Stays null on TV devices or when getSharedInstance throws in onCreate, which turns the
     * castContext?. calls in onPause and onResume into no-ops.
     */
    private var castContext: CastContext? = null
    /**
     * Filled in onResume only while null, then kept current by CastSessionListener.
     */
    private var castSession: CastSession? = null
    /**
     * The same instance is passed to add and to remove, so removeSessionManagerListener can match
     * the listener that was registered.
     */
    private val sessionListener = CastSessionListener()
    /**
     * viewModels returns a Lazy, so the field holds the delegate. Java callers reach the view
     * model through getValue, which creates it on first access with the default factory.
     */
    @JvmField
    val viewModel = viewModels<StreamCatViewModel> { defaultViewModelProviderFactory }

    /**
     * One shared factor handed to every RadioFocusListener below.
     */
    private var focusScale = 1.05f
    /**
     * Does not call super, so back never finishes the activity directly; showing the exit dialog
     * is the only action taken.
     */
    override fun onBackPressed() {
        DialogHelper.showExitDialog(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any findViewCached lookup below, or every lookup
        // yields null and each ?. call is skipped.
        setContentView(R.layout.activity_new_dashboard)
        // Each tile's action comes from its listener class together with the number. The same
        // number means different things in different classes: 1 is Movie in
        // DashboardMenuClickListener and Series in DashboardBrowseClickListener.
        findViewCached(R.id.llLive)?.setOnClickListener(DashboardMenuClickListener(this, 0))
        findViewCached(R.id.llMovie)?.setOnClickListener(DashboardMenuClickListener(this, 1))
        findViewCached(R.id.llSeries)?.setOnClickListener(DashboardBrowseClickListener(this, 1))
        // ivVpn gets a listener here but is set to GONE at the end of onCreate.
        findViewCached(R.id.ivVpn)?.setOnClickListener(DashboardClickDispatcher(this, 1))
        findViewCached(R.id.ivRecording)?.setOnClickListener(app.listeners.DashboardClickListener(this, 1))
        findViewCached(R.id.ivProfile)?.setOnClickListener(DashboardMenuClickListener(this, 2))
        findViewCached(R.id.ivMultiUser)?.setOnClickListener(DashboardBrowseClickListener(this, 2))
        findViewCached(R.id.ivSetting)?.setOnClickListener(DashboardClickDispatcher(this, 2))
        findViewCached(R.id.llSetting)?.setOnClickListener(app.listeners.DashboardClickListener(this, 2))
        findViewCached(R.id.llRadio)?.setOnClickListener(DashboardMenuClickListener(this, 3))
        findViewCached(R.id.llCatchup)?.setOnClickListener(DashboardBrowseClickListener(this, 0))
        findViewCached(R.id.llAccount)?.setOnClickListener(DashboardClickDispatcher(this, 0))
        findViewCached(R.id.ivUpdate)?.setOnClickListener(app.listeners.DashboardClickListener(this, 0))


        val isTv = AppUtils.isTvDevice(this@NewDashboardActivity)

        // Initialize cast context only for non-TV devices
        if (!isTv && !AppUtils.isTvDevice(this@NewDashboardActivity)) {
            try {
                castContext = CastContext.getSharedInstance(this@NewDashboardActivity)
                val mediaRouteButton: MediaRouteButton? = findViewById(R.id.media_route_button)
                // The route button is wired only when the layout contains it.
                if (mediaRouteButton != null) {
                    CastButtonFactory.setUpMediaRouteButton(
                        applicationContext,
                        mediaRouteButton
                    )
                }
                castContext = CastContext.getSharedInstance(this@NewDashboardActivity)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("df", "" + e)
            }
        }


        // Text labels start hidden; the icon focus listeners are attached below, after this.
        findViewCached(R.id.textSwitchAccount)?.visibility = View.GONE
        findViewCached(R.id.textVPN)?.visibility = View.GONE
        findViewCached(R.id.textSetting)?.visibility = View.GONE
        findViewCached(R.id.textSwitchAccount)?.visibility = View.GONE
        findViewCached(R.id.textUpdate)?.visibility = View.GONE


        // Each tile gets its own RadioFocusListener built from the same view it is set on, with
        // the shared focusScale.
        findViewCached(R.id.llLive)?.onFocusChangeListener =
            RadioFocusListener(findViewCached(R.id.llLive), focusScale)
        findViewCached(R.id.llMovie)?.onFocusChangeListener =
            RadioFocusListener(findViewCached(R.id.llMovie), focusScale)
        findViewCached(R.id.llSeries)?.onFocusChangeListener =
            RadioFocusListener(findViewCached(R.id.llSeries), focusScale)
        findViewCached(R.id.llSetting)?.onFocusChangeListener =
            RadioFocusListener(findViewCached(R.id.llSetting), focusScale)
        findViewCached(R.id.llRadio)?.onFocusChangeListener =
            RadioFocusListener(findViewCached(R.id.llRadio), focusScale)
        findViewCached(R.id.llCatchup)?.onFocusChangeListener =
            RadioFocusListener(findViewCached(R.id.llCatchup), focusScale)
        findViewCached(R.id.llAccount)?.onFocusChangeListener =
            RadioFocusListener(findViewCached(R.id.llAccount), focusScale)
        // Icon buttons use dedicated focus listener classes that take the activity rather than the
        // view.
        findViewCached(R.id.ivMultiUser)?.onFocusChangeListener = SwitchAccountFocusListener(this)
        findViewCached(R.id.ivUpdate)?.onFocusChangeListener = UpdateTextFocusListener(this)
        findViewCached(R.id.ivSetting)?.onFocusChangeListener = SettingFocusListener(this)
        findViewCached(R.id.ivRecording)?.onFocusChangeListener = DashboardFocusListener(this)

        // Checks run in order and stop at the first empty value, so openLogin is called at most
        // once. Example: username "a" and password "" opens login once, and url is never read.
        // onCreate keeps running after openLogin.
        val userName = LoginPreferences.getPreferenceString("username", "")
        if (userName.isEmpty()) {
            AppUtils.openLogin(this@NewDashboardActivity)
        } else {
            val password = LoginPreferences.getPreferenceString("password", "")
            if (password.isEmpty()) {
                AppUtils.openLogin(this@NewDashboardActivity)
            } else {
                val url = LoginPreferences.getPreferenceString("url", "")
                if (url.isEmpty()) AppUtils.openLogin(this@NewDashboardActivity)
            }
        }
        (findViewCached(R.id.ivMultiUser) as ImageView?)?.setImageDrawable(ContextCompat.getDrawable(this@NewDashboardActivity, R.drawable.ic_logout_white))


        // Hidden after its click listener was set, so that listener only matters if something
        // shows the icon again.
        findViewCached(R.id.ivVpn)?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // The locale is reapplied on pause only for a non-English language, compared ignoring
        // case. With no stored value the default "en" skips it.
        val language: String = AppPrefs.getPreferenceString("language", "en")
        if (!language.equals("en", ignoreCase = true)) LocaleHelper.setAppLocale(this@NewDashboardActivity)
        try {
            castContext?.sessionManager?.removeSessionManagerListener(
                sessionListener, CastSession::class.java
            )

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("df", "" + e)
        }
    }


    override fun onResume() {
        super.onResume()

        // The VPN status icon is hidden again on every resume.
        findViewCached(R.id.ivVpnStatus)?.visibility = View.GONE

        // Apply the app language
        LocaleHelper.setAppLocale(this@NewDashboardActivity)
        // The Live tile follows hideLiveTv each time the dashboard comes back.
        val isLiveGone: Boolean = AppPrefs.getPreferenceBoolean("hideLiveTv", false)
        // Reading the flag here, not in onCreate, lets a change made on another screen take effect
        // on return.
        findViewCached(R.id.llLive)?.visibility = if (isLiveGone) View.GONE else View.VISIBLE

        // Register the cast session listener only on non-TV devices
        try {
            // Listener registration is skipped on TV. castSession is fetched only when null, so a
            // session already set by the listener is kept.
            if (!AppUtils.isTvDevice(this@NewDashboardActivity)) {
                val sessionManager = castContext?.sessionManager
                sessionManager?.addSessionManagerListener(
                    sessionListener, CastSession::class.java
                )

                // Set the cast session
                if (castSession == null) {
                    castSession = CastContext.getSharedInstance(this@NewDashboardActivity)
                        .sessionManager.currentCastSession
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Passes null when rl_ads is missing from the layout.
        showAds(findViewCached(R.id.rl_ads) as RelativeLayout?)
    }

    /**
     * Uses the shared CastContext rather than the castContext field, so this also runs on TV. Any
     * exception is logged and super.onStop still runs.
     */
    override fun onStop() {
        try {
            val sessionManager =
                CastContext.getSharedInstance(this@NewDashboardActivity).sessionManager
            sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
        } catch (ex: Exception) {
            Log.e("df", "" + ex)
        }

        super.onStop()
    }

    /**
     * Inner class so it can write the activity's castSession and call invalidateOptionsMenu.
     */
    private inner class CastSessionListener : SessionManagerListener<CastSession> {
        override fun onSessionStarted(castSession: CastSession, sessionId: String) {
            this@NewDashboardActivity.castSession = castSession
            invalidateOptionsMenu()
        }

        /**
         * Failure and transitional callbacks leave castSession unchanged.
         */
        override fun onSessionStartFailed(castSession: CastSession, error: Int) {}
        override fun onSessionStarting(castSession: CastSession) {}

        override fun onSessionEnded(castSession: CastSession, error: Int) {
            // Identity comparison clears the field only when the ended session is the stored one;
            // the menu is invalidated either way.
            if (castSession === this@NewDashboardActivity.castSession) {
                this@NewDashboardActivity.castSession = null
            }
            invalidateOptionsMenu()
        }

        override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
            this@NewDashboardActivity.castSession = castSession
            invalidateOptionsMenu()
        }

        override fun onSessionSuspended(castSession: CastSession, reason: Int) {}
        override fun onSessionEnding(castSession: CastSession) {}
        override fun onSessionResuming(castSession: CastSession, sessionId: String) {}
        override fun onSessionResumeFailed(castSession: CastSession, error: Int) {}
    }

}
