/*
 * Shows the EPG download progress using the shared import layout. onCreate sets the status texts,
 * hides the ads container and the status bar, and shows the EPG section. It then observes
 * epgProgress and epgFinished on ImportViewModel and starts importEpg in a coroutine.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import listeners.ImportEpgActivityBase
import app.listeners.ObserverAdapter
import app.listeners.ResultObserver
import app.recording.ActivityUtils
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.velbevel.hulktv.R

class ImportEPGActivity : ImportEpgActivityBase() {

    private val importViewModel by viewModels<ImportViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is added, which is why this call
        // comes before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_import)
        findViewById<TextView>(R.id.tvImportingStreams)?.text = resources.getString(R.string.downloading_tv_guide)
        findViewById<RelativeLayout>(R.id.rl_ads)?.visibility = View.GONE
        findViewById<TextView>(R.id.tvEPGStatus)?.text = getString(R.string.updating)
        findViewById<TextView>(R.id.tvImportingStreams)?.text = "${getString(R.string.now_update)} ${getString(R.string.epg)}. \n" + getString(R.string.please_wait)
        importViewModel.epgProgress.observe(this, ObserverAdapter(this, 2))
        importViewModel.epgFinished.observe(this, ResultObserver(this, 4))
        findViewById<LinearLayout>(R.id.ll_status_bar)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_EPG)?.visibility = View.VISIBLE
        // Launched in viewModelScope, so the import survives a rotation and is cancelled only when
        // the view model is cleared.
        importViewModel.viewModelScope.launch {
            importViewModel.importEpg()
        }

    }
}
