/*
 * Lists the external players kept by ExternalPlayerViewModel and lets the user add or remove them.
 * onCreate wires the add controls to openExternalPlayerList and observes viewModel.players, and
 * onResume asks the view model to reload. Each emission either switches to the empty state or
 * builds a fresh ExternalPlayerAdapter. Removal comes back through the adapter's OnRemoveListener
 * into onRemove, which deletes the stored entry and then trims the adapter's own list.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ExternalPlayerAdapter
import app.callbacks.ConfirmDialogCallback
import app.diff.ExternalPlayerDiffCallback
import app.extensions.setRecyclerVisibility
import app.extensions.setViewVisibility
import app.listeners.AddedExternalPlayerBase
import app.listeners.LayoutUtils
import app.recording.ActivityUtils
import app.recording.DialogHelper
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import com.velbevel.hulktv.R

class AddedExternalPlayerActivity : AddedExternalPlayerBase(), ExternalPlayerAdapter.OnRemoveListener {

    private val viewModel: ExternalPlayerViewModel by viewModels()
    @JvmField
    var adapter: ExternalPlayerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.prepare(this)

        setContentView(R.layout.activity_select_external_player)

        val llAdd = findViewById<LinearLayout>(R.id.ll_add)
        llAdd?.visibility = View.VISIBLE

        val llAddPlayer = findViewById<LinearLayout>(R.id.ll_add_player)
        llAddPlayer?.visibility = View.GONE

        val ivBackPress = findViewById<ImageView>(R.id.ivBack)
        ivBackPress?.setOnClickListener { onBackPressed() }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle?.text = getString(R.string.external_player)

        llAdd?.apply { setOnClickListener { openExternalPlayerList() } }
        llAddPlayer?.apply { setOnClickListener { openExternalPlayerList() } }

        val ivAdd = findViewById<ImageView>(R.id.iv_add)
        ivAdd?.apply {
            setOnClickListener {
                openExternalPlayerList()
            }
        }

        // Values reach this observer only once the screen is started, which is after the layout
        // manager below is set.
        viewModel.players.observe(this) { apps ->
            if (apps.isNullOrEmpty()) {
                setContentVisible(true)
            } else {
                setContentVisible(false)
                // A new adapter is made for every non-empty emission, so the field always refers
                // to the list last shown.
                this.adapter = ExternalPlayerAdapter(this, apps, true) { }
                this.adapter?.onRemoveListener = this@AddedExternalPlayerActivity
                findViewById<RecyclerView>(R.id.recyclerView)?.adapter = this.adapter
            }
        }

        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        rv?.let { LayoutUtils.setupLayoutManager(RecyclerView.VERTICAL, false, it) }
    }

    override fun onResume() {
        super.onResume()

        onAdsLoaded(findViewById(R.id.rl_ads), findViewById(R.id.rl_ads2))

        // Runs on every resume, so after returning from the screen opened by
        // openExternalPlayerList the list is fetched again.
        viewModel.externalPlayerList()
    }

    /**
     * Hides the progress indicator in both cases and passes the same flag to the add-player row
     * and the list; the observer passes true when there are no players.
     */
    fun setContentVisible(isVisible: Boolean) {
        val incProgress = findViewById<View>(R.id.include_progress_bar)
        incProgress?.visibility = View.GONE

        val llAddPlayer = findViewById<LinearLayout>(R.id.ll_add_player)
        llAddPlayer?.setViewVisibility(isVisible)

        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        rv?.setRecyclerVisibility(isVisible)
    }

    override fun onRemove(position: Int, packName: String) {
        DialogHelper.showConfirmationDialog(
            this,
            "",
            getString(R.string.remove_player_confirmation),
            object : ConfirmDialogCallback {
                override fun onYesButtonClicked() {
                    // The stored entry is deleted by package name before the rows are touched, so
                    // it is removed even if the list edit below throws.
                    viewModel.deletePlayerData(packName)
                    if (adapter != null) {
                        try {
                            val apps = ArrayList<ExternalPlayerModelClass>()

                            // Works on a copy so the diff can compare the list without the row
                            // against the adapter's current list; for rows A, B, C and position 1
                            // the copy becomes A, C.
                            apps.addAll(adapter!!.apps)

                            apps.removeAt(position)

                            val diffResult =
                                DiffUtil.calculateDiff(
                                    ExternalPlayerDiffCallback(
                                        apps,
                                        adapter!!.apps
                                    )
                                )
                            diffResult.dispatchUpdatesTo(adapter!!)

                            adapter!!.apps.clear()
                            adapter!!.apps.addAll(apps)

                        } catch (e: Exception) {
                            // A position outside the list makes removeAt throw before the adapter
                            // is touched; the error is only printed and the rows stay as they
                            // were.
                            e.printStackTrace()
                        }
                    }
                }

                override fun onDismiss() {
                }
            }
        )
    }

    fun openExternalPlayerList() {
        startActivity(Intent(this, ShowExternalPlayerListActivity::class.java))
    }

    fun handleClick() = openExternalPlayerList()
}
