/*
 * Shows the M3U download screen using the shared import layout and starts the download through
 * ImportViewModel. onCreate launches downloadM3u and loadStreams as two separate coroutines in
 * viewModelScope. It shows the status section, hides the EPG section, loads ads into rl_ads and
 * observes m3uFinished and progressMessage.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.listeners.ActionCallback
import app.listeners.CallbackDispatcher
import app.listeners.ImportM3uActivityBase
import app.recording.ActivityUtils
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.velbevel.hulktv.R

class ImportM3uActivity : ImportM3uActivityBase() {

    private val importViewModel by viewModels<ImportViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Applied before super.onCreate so the window has the flag before any content is set; the
        // flag lets the window extend past the screen bounds.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        super.onCreate(savedInstanceState)

        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_import)

        findViewById<LinearLayout>(R.id.llStatus)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_EPG)?.visibility = View.GONE
        // The second launch below does not wait for this coroutine to finish before it starts.
        importViewModel.viewModelScope.launch {
            importViewModel.downloadM3u()
        }

        findViewById<TextView>(R.id.tvLoading)?.text = getString(R.string.downloading_file)
        loadAds(findViewById<RelativeLayout>(R.id.rl_ads))
        // LiveData sends the latest value to a new observer once the activity is started, so
        // values set by the coroutines above before this line are still delivered.
        importViewModel.m3uFinished.observe(this, CallbackDispatcher(this, 3))
        importViewModel.progressMessage.observe(this, ActionCallback(this, 1))
        importViewModel.viewModelScope.launch {
            importViewModel.loadStreams()
        }
    }
}
