/*
 * Shows the port screen in a fullscreen activity, applying the shared theme helper before the
 * layout is inflated.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import app.listeners.FullscreenBaseActivity
import app.recording.ActivityUtils
import com.velbevel.hulktv.R

class PortActivity : FullscreenBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_port)
    }
}
