package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.RecentEpisodeAdapter
import app.adapters.SeasonAdapter
import app.listeners.CallbackDispatcher
import app.listeners.ClickHandler
import app.listeners.ResultObserver
import app.listeners.SeriesEpisodeBaseActivity
import app.listeners.ViewClickDispatcher
import app.menu.StreamOptionsMenu
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.velbevel.hulktv.R
import kotlinx.coroutines.launch

/**
 * The episodes of a series (extra "model"), one season at a time: the lowest season first, the
 * season picker for the others; a tap plays an episode. The episodes come through the view model
 * (CallbackDispatcher 5), its progress through ResultObserver 5; a long press opens an episode's menu.
 */
class SeriesEpisodeActivity : SeriesEpisodeBaseActivity(), SeasonAdapter.SeasonSelectListener {

    val viewModel by viewModels<MovieSeriesViewModel>()

    var streamModel: StreamDataModel? = null
    /** The options menu's helper (injected), which the episode menu adds the players with. */
    @JvmField
    var streamOptionsMenu: StreamOptionsMenu? = null

    /** The series' season numbers, sorted (the season picker reads them as seasonNumbers). */
    @JvmField
    val seasonNumberList = ArrayList<Int>()
    @JvmField
    val seasonNumbers = seasonNumberList
    @JvmField
    var selectedSeason: Int? = null
    /** Every episode of the series, and those of the season shown. */
    @JvmField
    var allEpisodes: ArrayList<EpisodeSeasonModel>? = null
    @JvmField
    var seasonEpisodes = ArrayList<EpisodeSeasonModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_episode)
        streamModel = intent.getParcelableExtra("model")
        findViewById<TextView>(R.id.tv_title)?.text = streamModel?.name
        findViewById<View>(R.id.ivBack)?.setOnClickListener(ClickHandler(this, 12))
        findViewById<View>(R.id.ll_select_categories)?.setOnClickListener(ViewClickDispatcher(this, 13))
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)

        viewModel.loading.observe(this, ResultObserver(this, 5))
        viewModel.episodes.observe(this, CallbackDispatcher(this, 5))
        viewModel.viewModelScope.launch { viewModel.loadStreamData(streamModel) }
    }

    /** Shows these episodes. */
    fun setEpisodes(episodes: ArrayList<EpisodeSeasonModel>) {
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = RecentEpisodeAdapter(this, episodes, streamModel, streamOptionsMenu)
    }

    /** The season picker's choice: its label and its episodes. */
    override fun onSeasonSelected(seasonNumber: Int, isFirst: Boolean) {
        selectedSeason = seasonNumber
        findViewById<TextView>(R.id.tv_cat_selection)?.text = "${getString(R.string.season)} $seasonNumber"
        seasonEpisodes = ArrayList(allEpisodes.orEmpty().filter { it.season == seasonNumber })
        setEpisodes(seasonEpisodes)
    }

    fun findViewCached(id: Int): View? = findViewById(id)

    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)
}
