/*
 * Shows a list of installed external players. onCreate observes the view model's loading and
 * installed-apps data and shows only the progress bar. It then asks the view model to look up
 * installed players through the package manager. updateLoadingState later hides the progress bar
 * and passes one flag to both the empty-state layout and the list. Picking a player opens a
 * confirmation dialog whose listener carries that player's package and class names.
 */
package com.velbevel.devplayer.activities

import app.adapters.ExternalPlayerListAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import com.velbevel.hulktv.R
import extensions.gone
import extensions.setEmptyState
import extensions.setVisibleState
import app.listeners.ClickHandler
import app.listeners.ExternalPlayerLaunchListener
import app.listeners.ShowExternalPlayerListActivityBase
import app.listeners.LayoutUtils
import app.listeners.ObserverAdapter
import app.listeners.ResultObserver
import app.recording.ActivityUtils
import app.recording.DialogHelper

class ShowExternalPlayerListActivity : ShowExternalPlayerListActivityBase(), ExternalPlayerListAdapter.AddPlayerListener {

    val viewModel by viewModels<ExternalPlayerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyWindowSettings(this)
        setContentView(R.layout.activity_show_external_player)
        
        // Both observers are tied to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.loading.observe(this, ObserverAdapter(this, 6))
        viewModel.installedApps.observe(this, ResultObserver(this, 6))

        findViewById<TextView>(R.id.tv_title)?.apply { text = getString(R.string.external_player) }

        // Until an answer arrives, the empty layout and the list stay hidden and only the progress
        // bar is visible.
        findViewById<View>(R.id.includeNoDataLayout)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
        findViewById<View>(R.id.include_progress_bar)?.visibility = View.VISIBLE

        // Starts the lookup of installed players, handing the view model this activity's package
        // manager.
        viewModel.installedPlayer(packageManager)

        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ClickHandler(this, 14))
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            // The recycler view gets its vertical layout manager through the helper.
            LayoutUtils.setupLayoutManager(LinearLayoutManager.VERTICAL, false, this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both ad containers are passed in again each time the activity resumes.
        hideLayouts(findViewById<RelativeLayout>(R.id.rl_ads), findViewById<RelativeLayout>(R.id.rl_ads2))
    }


    /**
     * Receives the picked player's package and class names, either of which may be null, and hands
     * them unchanged to the launch listener that the dialog runs; the dialog's title is an empty
     * string.
     */
    override fun showAddPlayerDialog(packageName: String?, className: String?) {
            DialogHelper.showConfirmationDialog(
            this,
            "",
            getString(R.string.are_you_sure_you_want_add_player),
            ExternalPlayerLaunchListener(this, packageName, className)
        )
    }

    /**
     * The progress bar is hidden whichever value arrives; the same flag then goes to both the
     * empty layout and the list, and their extension functions set their visibility from it.
     */
    fun updateLoadingState(isLoading: Boolean) {
        findViewById<View>(R.id.include_progress_bar)?.gone()
            findViewById<View>(R.id.includeNoDataLayout)?.setEmptyState(isLoading)
            findViewById<RecyclerView>(R.id.recyclerView)?.setVisibleState(isLoading)

    }
}
