/*
 * Hosts a StreamFragment in fragmentContainer and hands it the launching intent's extras as its
 * arguments, with is_from_activity set to true. On a configuration change it reapplies the
 * orientation. Unless the layout is fixed, it also hides the keyboard and recreates the activity,
 * so onCreate runs again and a new fragment is created.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.widget.EditText
import app.fragment.StreamFragment
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.listeners.BaseActivity
import com.velbevel.hulktv.R

class StreamFragmentActivity : BaseActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checks the orientation of the screen
        AppUtils.applyOrientation(newConfig.orientation, this)

        // The keyboard is hidden before recreate() so that it is dismissed while et_name still
        // belongs to the current view tree.
        if (AppUtils.isFixedLayout(this@StreamFragmentActivity).not()) {
            AppUtils.hideKeyboard(this,findViewById<EditText>(R.id.et_name))
            recreate()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_stream_fragment)

        val bundle = intent.extras
        val streamFragment = StreamFragment()
        // When the intent has no extras, bundle is null. The flag is then never set, and the
        // fragment receives null arguments.
        bundle?.putBoolean("is_from_activity", true)

        streamFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, streamFragment)
            .commit()
    }
}
