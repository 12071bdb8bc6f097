/*
 * Start screen with four buttons: playlist URL, Xtream code login, local media and VPN. Each
 * button gets its own click listener class with an integer argument and a ButtonFocusListener.
 * After the wiring, the VPN button is passed to ViewUtils.updateState with false, and the local
 * media button's visibility follows AppUtils.isLocalMediaEnabled. Orientation is reapplied on
 * configuration changes and on every resume, where the ad container is also loaded.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import app.listeners.ActivityClickListener
import app.listeners.BaseActivity
import app.listeners.ClickHandler
import app.listeners.ClickListenerAdapter
import app.listeners.ViewClickDispatcher
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.ButtonFocusListener
import com.velbevel.hulktv.R
import views.ViewUtils

class WelcomeActivity : BaseActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppUtils.applyOrientation(newConfig.orientation, this@WelcomeActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_welcome)

        findViewById<Button?>(R.id.tv_load_your_playlist_url)?.setOnClickListener(
            ActivityClickListener(
                this, 13
            )
        )

        findViewById<Button?>(R.id.tv_login_with_xtreamcode_api)?.setOnClickListener(
            ClickListenerAdapter(
                this, 17
            )
        )

        findViewById<Button?>(R.id.tv_local_media)?.setOnClickListener(
            ClickHandler(
                this, 18
            )
        )

        findViewById<Button?>(R.id.buttonVpn)?.setOnClickListener(
            ViewClickDispatcher(
                this, 18
            )
        )

        // A safe-call assignment skips its right-hand side when the receiver is null. So this !!
        // lookup only runs when the button exists, and a missing button is skipped instead of
        // throwing.
        findViewById<Button?>(R.id.tv_load_your_playlist_url)?.onFocusChangeListener =
            ButtonFocusListener(
                findViewById(R.id.tv_load_your_playlist_url)!!,
                this
            )

        findViewById<Button?>(R.id.tv_login_with_xtreamcode_api)?.onFocusChangeListener =
            ButtonFocusListener(
                findViewById(R.id.tv_login_with_xtreamcode_api)!!,
                this
            )

        findViewById<Button?>(R.id.tv_local_media)?.onFocusChangeListener =
            ButtonFocusListener(
                findViewById(R.id.tv_local_media)!!,
                this
            )

        // Same rule as above: the VPN focus listener, and its !! lookup, are only evaluated when
        // buttonVpn is present.
        findViewById<Button?>(R.id.buttonVpn)?.onFocusChangeListener = ButtonFocusListener(
            findViewById(R.id.buttonVpn)!!,
            this
        )

        findViewById<Button?>(R.id.buttonVpn)?.let {
            ViewUtils.updateState(
                it,
                false
            )
        }
        // The flag is read once per onCreate. A change to AppUtils.isLocalMediaEnabled therefore
        // shows only after the activity is created again.
        findViewById<Button?>(R.id.tv_local_media)?.let {
            ViewUtils.updateVisibility(
                it, AppUtils.isLocalMediaEnabled()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Both steps run on every resume, so ads are loaded each time the screen returns, not once
        // per creation.
        AppUtils.applyOrientation(resources.configuration.orientation, this@WelcomeActivity)
        loadAds(
            findViewById<RelativeLayout?>(R.id.rl_ads)
        )
    }

}
