/*
 * Hosts EnterFragment inside fragmentContainer and reacts to configuration changes. It reapplies
 * orientation from the new configuration, and on devices that AppUtils.isTelevision rejects, it
 * focuses the name field and recreates the activity.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import app.fragment.EnterFragment
import app.listeners.FullscreenBaseActivity
import app.recording.ActivityUtils
import app.recording.AppUtils
import com.velbevel.hulktv.R

class EnterActivity : FullscreenBaseActivity() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppUtils.applyOrientation(newConfig.orientation, this@EnterActivity)
        // When AppUtils.isTelevision reports false, the name field gets focus and the activity
        // is rebuilt for the new configuration.
        if (!AppUtils.isTelevision(this@EnterActivity)) {
            AppUtils.focusField(
                this@EnterActivity,
                findViewById(R.id.et_name)
            )
            // recreate rebuilds the activity, so onCreate runs again and swaps in a fresh
            // EnterFragment.
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_enter)
        val fragment = EnterFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // replace adds no back-stack entry, and commit applies the transaction asynchronously
        // after onCreate returns.
        fragmentTransaction.replace(R.id.fragmentContainer, fragment)
        fragmentTransaction.commit()
    }
}
