/*
 * Lists the catch-up programme listings of one stream, grouped by the first word of each listing's
 * start time, and plays the listing that is tapped. onCreate needs a stream_id extra and launches
 * CatchUpListContinuation in the view model's scope. The view model's epgListings LiveData then
 * refills epgListings and categoryNames and shows the first group. The category dialog and
 * filterByCategory rebuild the adapter for the chosen group. A tapped listing builds a catch-up
 * URL and opens it in the player chosen in AppPrefs.
 */
package com.velbevel.devplayer.activities

import app.adapters.CatchUpAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.player.StreamPlayerActivity
import com.velbevel.devplayer.player.myplayer.activities.MyMoviePlayerActivity
import com.velbevel.devplayer.viewmodels.CatchUpViewModel
import com.velbevel.hulktv.R
import app.viewmodel.continuation.CatchUpListContinuation
import kotlinx.coroutines.launch
import app.listeners.CatchUpActivityBase
import app.listeners.FullscreenBaseActivity
import app.listeners.LayoutUtils
import app.parental.AppPrefs
import app.datatransport.PlaybackSession
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.ExternalPlayerLauncher
import views.gone
import views.hide
import views.hideIf
import views.showIf

class CatchUpActivity : CatchUpActivityBase() {

    val viewModel by viewModels<CatchUpViewModel>()
    var catchUpAdapter: CatchUpAdapter? = null

    /**
     * The stream id required from the intent. It is used both for the load job and for the
     * catch-up URL of each tapped listing.
     */
    var streamId = ""

    /**
     * Holds the last category passed to filterByCategory.
     */
    var selectedCategory: String? = null
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Because getOrPut is inline, a missing id returns null without being cached and is looked up
     * again on the next call.
     */
    override fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) ?: return null }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppUtils.applyOrientation(newConfig.orientation, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.beforeSetContent(this)
        setContentView(R.layout.activity_catch_up)

        // Every emission, whatever its value, shows the progress bar; only setContentVisibility
        // hides it again.
        viewModel.loading.observe(this) { (findViewCached(R.id.include_progress_bar))?.visibility = View.VISIBLE }

        // A null list is treated as empty. Categories are the text before the first space of each
        // non-null start, deduplicated in first-seen order. A start of "X 20:00" gives "X", and a
        // start with no space is its own category.
        viewModel.epgListings.observe(this) { listings -> val it = listings ?: ArrayList()
            epgListings.clear()
            epgListings.addAll(it)
            categoryNames.clear()
            categoryNames.addAll(it.mapNotNull { listing -> listing.start?.substringBefore(" ") }.distinct())
            // With no categories the list is hidden; otherwise the first category is shown at
            // once.
            if (categoryNames.isEmpty()) setContentVisibility(false)
            else filterByCategory(categoryNames.first())
        }

        findViewCached(R.id.tv_title)?.hide()
        findViewCached(R.id.ivSearch)?.hide()
        findViewCached(R.id.iv_sort)?.hide()
        findViewCached(R.id.ll_select_categories)?.gone()

        // Without a stream id the screen closes right away, before the list, listeners and load
        // job are set up. The observers above are already registered by then.
        streamId = intent.extras?.getString("stream_id") ?: ""
        if (streamId.isEmpty()) {
            onBackPressedDispatcher.onBackPressed()
            return
        }
        (findViewCached(R.id.recyclerView) as RecyclerView?)?.let {
            LayoutUtils.setupLayoutManager(RecyclerView.VERTICAL, false, it)
        }

        // The dialog items are the current categoryNames, so the chosen index maps straight back
        // to a category.
        findViewCached(R.id.ll_select_categories)?.setOnClickListener {
            AlertDialog.Builder(this@CatchUpActivity)
                .setItems(categoryNames.toTypedArray()) { _, which ->
                    filterByCategory(categoryNames[which])
                }
                .show()
        }
        findViewCached(R.id.ivBack)?.setOnClickListener { finish() }

        // Results arrive through the loading and epgListings observers registered above.
        viewModel.viewModelScope.launch(block = CatchUpListContinuation(viewModel, streamId, null))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first start.
        FullscreenBaseActivity.setUpAds(
            this,
            findViewCached(R.id.rl_ads) as RelativeLayout?
        )
    }

    /**
     * Always hides the progress bar. The same flag goes to hideIf for the no-data view and to
     * showIf for the list and the category selector.
     */
    fun setContentVisibility(dataExists: Boolean) {
        (findViewCached(R.id.include_progress_bar))?.visibility = View.GONE
        (findViewCached(R.id.noDataFound))?.hideIf(dataExists)
        findViewCached(R.id.recyclerView)?.showIf(dataExists)
        findViewCached(R.id.ll_select_categories)?.showIf(dataExists)
    }

    // Shows only the listings whose start time contains the chosen category
    fun filterByCategory(category: String) {
        setContentVisibility(true)

        val list = ArrayList<EpgListing>()
        val listings = epgListings

        selectedCategory = category
        (findViewCached(R.id.tv_cat_selection) as TextView?)?.text = AppUtils.formatCategory(category)
        listings.forEach {
            val start = it.start ?: ""
            if (start.contains(category))
                list.add(it)
        }
        // When no listing matches, the list keeps whatever adapter it already had.
        if (list.isNotEmpty()) {
            catchUpAdapter =
                CatchUpAdapter(this, streamId, list, object : CatchUpAdapter.EpgClickListener {
                    override fun onEpgClick(epg: EpgListing) {
                        val urlCatchup = ExternalPlayerLauncher.getCatchUpUrl(epg, streamId)
                        // An empty URL from getCatchUpUrl makes the tap do nothing.
                        if (urlCatchup.isNotEmpty()) {
                            val context: Context = this@CatchUpActivity
                            val title = AppUtils.formatTitle(epg.title ?: "")
                            val playerName = AppPrefs.getPlayerName()
                            // The player is chosen by the exact stored name. The two built-in
                            // names open an in-app player with the "timeShift" type and action,
                            // and any other name is treated as an external app.
                            if (playerName == "Default Player") {
                                // Only the in-app players get the session's stream type set to
                                // "movie".
                                PlaybackSession.getInstance().streamType = "movie"
                                val intent = Intent(context, MyMoviePlayerActivity::class.java)
                                intent.putExtra("url", urlCatchup)
                                intent.putExtra("title", title)
                                intent.putExtra("type", "timeShift")
                                intent.action = "timeShift"
                                context.startActivity(intent)
                            } else if (playerName == "Native Player") {
                                PlaybackSession.getInstance().streamType = "movie"
                                val intent = Intent(context, StreamPlayerActivity::class.java)
                                intent.putExtra("url", urlCatchup)
                                intent.putExtra("title", title)
                                intent.putExtra("type", "timeShift")
                                intent.action = "timeShift"
                                context.startActivity(intent)
                            } else {
                                // External playback receives only the URL, without the title or
                                // the timeShift type.
                                val intent = Intent(context, PlayExternalPlayerActivity::class.java)
                                intent.putExtra("package_name", AppPrefs.getPlayerPackageName())
                                intent.putExtra("app_name", AppPrefs.getPlayerName())
                                intent.putExtra("url", urlCatchup)
                                context.startActivity(intent)
                            }
                        }
                    }
                })
            (findViewCached(R.id.recyclerView) as RecyclerView?)?.adapter = catchUpAdapter
        }
    }

    /**
     * Both lists are refilled in place by the epgListings observer rather than replaced.
     */
    @JvmField
    var categoryNames: ArrayList<String> = ArrayList()
    @JvmField
    var epgListings = ArrayList<EpgListing>()
}
