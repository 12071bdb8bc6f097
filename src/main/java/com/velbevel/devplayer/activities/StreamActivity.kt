/*
 * Shows a stream browser that lists categories in a side panel and the streams of the selected
 * category in a grid, for a stream type taken from the launching intent. onCreate wires the views
 * and registers LiveData observers on StreamCatViewModel, then asks the view model for categories,
 * or for radio streams directly. Results flow back through the observers into the categories and
 * streams fields, and from there setupCategoryList and setupAdapter render them. Search input
 * filters through applySearch into one of two filtered LiveData lists. Layout choices (span count,
 * adapter kind, icons) come from the stream type plus the shared preferences "liveItemType" and
 * "isStreamSmallView".
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.StreamActivityCategoryAdapter
import app.adapters.LiveStreamAdapter
import app.adapters.StreamAdapter
import androidx.core.content.ContextCompat
import app.listeners.ActionCallback
import app.listeners.ActivityClickListener
import app.listeners.CategoriesClickListener
import app.listeners.CategorySearchTextWatcher
import app.listeners.ClickHandler
import app.listeners.ClickListenerAdapter
import app.listeners.FinalSearchClickAction
import app.listeners.LayoutUtils
import app.listeners.LiveStreamCallback
import app.listeners.LiveStreamObserver
import app.listeners.ObserverAdapter
import app.listeners.ResultObserver
import app.listeners.SearchClickAction
import app.listeners.StreamSearchWatcher as SearchTextWatcher
import app.listeners.StreamActivityBase
import app.listeners.StreamToggleClickListener
import app.menu.StreamOptionsMenu
import app.parental.AppPrefs
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.ui.setSafeOnClickListener
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.velbevel.hulktv.R

class StreamActivity : StreamActivityBase() {

    @JvmField
    var streamAdapter: StreamAdapter? = null
    var isDataLoaded = false
    var isSearchIntent = false
    @JvmField
    var liveAdapter: LiveStreamAdapter? = null
    var handler: Handler? = null
    var pendingRunnable: Runnable? = null
    var gridLayoutManager: GridLayoutManager? = null
    var categoryAdapter: StreamActivityCategoryAdapter? = null
    lateinit var popUpHelper: StreamOptionsMenu
    @JvmField
    var selectedCategory: CategoryModel? = null
    @JvmField
    var categories: ArrayList<CategoryModel>? = null
    @JvmField
    var streams: ArrayList<StreamDataModel>? = null
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * A null lookup returns early from getOrPut, so a missing id is not cached and is looked up
     * again next time. Only found views are kept, which means lookups are valid only after
     * setContentView.
     */
    override fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { findViewById<View?>(id) ?: return null }

    @JvmField
    var streamType: String = ""
    /**
     * These defaults are replaced by string resources in onCreate before loadCategories passes
     * them to the view model.
     */
    var recentWatchTitle: String = "Recent Watch"
    var favoritesTitle: String = "FAVORITES"
    var allCategoryId: String = "all"
    var uncategoriesTitle: String = "UnCategories"

    val viewModel: StreamCatViewModel by viewModels()

    /**
     * True unless the "isStreamSmallView" preference says otherwise; it controls the side category
     * panel, the radio menu icon and the span arithmetic.
     */
    @JvmField
    var isSmallView = true
    /**
     * False only for live streams whose "liveItemType" is 1; every other type forces it true in
     * setupTypeToggle.
     */
    @JvmField
    var isNotGridType = true

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentOrientation = newConfig.orientation
        // Any portrait or landscape change rebuilds the activity, so onCreate runs again and
        // recomputes span counts and icons for the new screen. Undefined or square orientations
        // are left alone.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE ||
            currentOrientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.prepareActivity(this)
        // Must come before the first findViewCached call, otherwise lookups return null.
        setContentView(R.layout.stream_layout)

        findViewCached(R.id.tv_title)?.visibility = View.GONE
        findViewCached(R.id.ivMenu)?.visibility = View.VISIBLE

        findViewCached(R.id.ll_select_categories)?.setOnClickListener(StreamToggleClickListener(this, 0))

        findViewCached(R.id.iv_sort)?.setOnClickListener(ActivityClickListener(this, 11))

        findViewCached(R.id.ivBack)?.setOnClickListener(ClickListenerAdapter(this, 0))

        val prefs = AppPrefs.sharedPreferences
        // Read here because updateMenuIcon and setupLayoutManager, called further down, depend on
        // it.
        isSmallView = prefs?.getBoolean("isStreamSmallView", true) ?: true

        findViewCached(R.id.ivMenu)?.setOnClickListener(ClickHandler(this, 16))

        recentWatchTitle = getString(R.string.recent_watch)
        favoritesTitle = getString(R.string.favorites)
        allCategoryId = getString(R.string.all)
        uncategoriesTitle = getString(R.string.uncategories)

        (findViewCached(R.id.et_searchText) as EditText?)?.addTextChangedListener(SearchTextWatcher(this))

        (findViewCached(R.id.etCategorySearch) as EditText?)?.addTextChangedListener(CategorySearchTextWatcher(this))

        // This listener is attached before the search-intent check below, so the performClick
        // there triggers it.
        findViewCached(R.id.ivSearch)?.setSafeOnClickListener(onClick = SearchClickAction(this))

        findViewCached(R.id.ivFinalSearch)?.setSafeOnClickListener(onClick = FinalSearchClickAction(this))

        // Only an intent whose action is exactly "action_search" opens search on start; onResume
        // then skips moving focus to the back button.
        isSearchIntent = if (intent?.action?.isNotEmpty() == true && intent.action == "action_search") {
            findViewCached(R.id.ivSearch)?.performClick()
            true
        } else false

        // A category model in the intent wins: its type becomes the stream type. Only when no
        // model is present is the "type" extra used, with "movie" as the fallback. A model whose
        // type is an empty string keeps "", because the elvis only replaces null.
        selectedCategory = getIntent()?.getParcelableExtra<CategoryModel>("model")
        if (selectedCategory == null) {
            streamType = intent.getStringExtra("type") ?: "movie"
        } else {
            streamType = selectedCategory?.type ?: "movie"
            if (streamType.isEmpty()) StreamTypeCheck.onEmptyType()
        }
        // After the type is known: radio's menu icon depends on it.
        updateMenuIcon()

        setupTypeToggle()
        setupLayoutManager()

        // Observers are registered before any load request is made, so the view model's results
        // reach this screen.
        viewModel.categoryData.observe(this, ObserverAdapter(this, 9))

        viewModel.streamData.observe(this, ResultObserver(this, 7))

        viewModel.filteredStreams.observe(this, CategoriesClickListener(this, 6))
        viewModel.filteredLiveStreams.observe(this, ActionCallback(this, 5))

        // Radio skips category loading entirely: a fixed category is built locally and its streams
        // are requested right away.
        if (streamType == "radio") {
            selectedCategory = CategoryModel()
            selectedCategory?.categoryId = "-6"
            selectedCategory?.categoryName = getString(R.string.radio)
            selectedCategory?.type = "radio"
            loadStreams()
        } else {
            findViewCached(R.id.include_progress_bar)?.visibility = View.VISIBLE
            viewModel.loadCategories(
                streamType,
                uncategoriesTitle,
                recentWatchTitle,
                favoritesTitle,
                allCategoryId
            )
        }

        AppUtils.loadGifImage(this, findViewCached(R.id.gifImage) as ImageView?)
    }

    fun setupTypeToggle() {
        val prefs = AppPrefs.sharedPreferences
        // For example, "liveItemType" 3 gives true (plain grid), while 1 gives false, meaning the
        // EPG layout.
        isNotGridType = (prefs?.getInt("liveItemType", 1) ?: 1) != 1

        if (streamType == "live") {
            findViewCached(R.id.iv_type)?.visibility = View.VISIBLE
            val liveType = AppPrefs.sharedPreferences?.getInt("liveItemType", 1) ?: 1
            // Icon per live item type: 1 shows the EPG grid icon, 3 the list icon, and any other
            // value the grid icon.
            val resId = when (liveType) {
                1 -> R.drawable.ic_grid_epg
                3 -> R.drawable.ic_list_view
                else -> R.drawable.ic_grid_view
            }
            val drawable = ContextCompat.getDrawable(this, resId)
            (findViewCached(R.id.iv_type) as ImageView?)?.setImageDrawable(drawable)
        } else {
            isNotGridType = true
            findViewCached(R.id.iv_type)?.visibility = View.GONE
        }

        // The toggle listener is attached even when the icon is hidden for non-live types.
        findViewCached(R.id.iv_type)?.setOnClickListener(StreamToggleClickListener(this, 1))
    }

    fun applySearch(searchValue: String) {
        val isLive = streamType == "live"
        // The same condition setupAdapter uses, so results go to the LiveData that feeds the
        // adapter actually shown.
        val isEpg = isLive && (AppPrefs.sharedPreferences?.getInt("liveItemType", 1) ?: 1) == 1

        val list = streams
        // With no streams loaded the filtered lists are left untouched.
        if (list.isNullOrEmpty()) return

        if (searchValue.isBlank()) {
            // A blank query restores the unfiltered list by handing the streams field itself to
            // the filtered LiveData.
            if (isEpg) viewModel.filteredLiveStreams.value = streams else viewModel.filteredStreams.value = streams
        } else {
            viewModel.searchStreams(searchValue, list, isEpg)
        }
    }

    fun setupLayoutManager() {
        (findViewCached(R.id.recyclerView) as RecyclerView?)?.removeAllViewsInLayout()
        (findViewCached(R.id.recyclerView) as RecyclerView?)?.recycledViewPool?.clear()

        // 2 stays the span for EPG on tablets and medium screens; EPG on other screens gets 1.
        var spanCount = 2
        if (isNotGridType) {
            val columnCount = AppUtils.getColumnCount(this)
            if (AppUtils.isTablet(this)) {
                // Worked example: tablet, live, "liveItemType" 2, small view, columnCount 4 gives
                // 4 - 2 = 2; type 3 gives 4 + 2 = 6; a non-live type gives 4 + 0 = 4, or 6 in
                // large view.
                if (streamType == "live" && !AppUtils.isSimpleLayout()) {
                    if ((AppPrefs.sharedPreferences?.getInt("liveItemType", 1) ?: 1) != 3
                    ) spanCount = columnCount - if (isSmallView) 2 else 1
                    else spanCount = columnCount + if (isSmallView) 2 else 1
                } else spanCount = columnCount + if (isSmallView) 0 else 2
            } else if (AppUtils.isMediumScreen(this)) {
                // Medium screens add 1 (small) or 2 columns except for live in the non-simple
                // layout, which subtracts 1 (small) or nothing.
                if (streamType != "live" || AppUtils.isSimpleLayout()) spanCount = columnCount + if (isSmallView) 1 else 2
                else spanCount = columnCount - if (isSmallView) 1 else 0
            } else {
                // Other screens: live adds 1 only for item type 3 and 0 otherwise; non-live types
                // always add 1.
                spanCount = columnCount + if (streamType == "live") if ((AppPrefs.sharedPreferences?.getInt("liveItemType", 1)
                        ?: 1) == 3
                ) 1 else 0 else 1
            }
        } else if (!AppUtils.isTablet(this) && !AppUtils.isMediumScreen(this)) spanCount = 1

        // Subtraction can go to zero or below (columnCount 1 minus 2 gives -1), so such values are
        // raised to 1.
        gridLayoutManager = GridLayoutManager(this, if (spanCount > 0) spanCount else 1)
        (findViewCached(R.id.recyclerView) as RecyclerView?)?.layoutManager = gridLayoutManager
    }

    fun updateMenuIcon() {
        if (streamType == "radio") {
            // The menu icon changes only for radio; for other types just the side panel visibility
            // follows isSmallView.
            val iconRes = if (isSmallView) R.drawable.ic_cross else R.drawable.ic_menu_unselected
            val drawable = ContextCompat.getDrawable(this, iconRes)
            (findViewCached(R.id.ivMenu) as ImageView?)?.setImageDrawable(drawable)
        }
        findViewCached(R.id.sideCategories)?.visibility =
            if (isSmallView) View.VISIBLE else View.GONE
    }

    fun setupAdapter() {
        // Live streams with item type 1 use the live adapter, everything else the stream adapter
        val isLive = streamType == "live"
        // Must match applySearch's choice so filtered results reach the adapter that is on screen.
        val isEpg = isLive && (AppPrefs.sharedPreferences?.getInt("liveItemType", 1) ?: 1) == 1

        if (isEpg) {
            if (!streams.isNullOrEmpty()) {
                // The adapter receives its own ArrayList copy, so later changes to the streams
                // field do not alter the adapter's list directly.
                val updatedStreams = ArrayList<StreamDataModel>()
                updatedStreams.addAll(streams!!)
                showContent(true)
                // An existing adapter just gets the new list; the run block builds and attaches
                // one only when liveAdapter is null, so the data observer is added a single time.
                liveAdapter?.updateList(updatedStreams) ?: run {
                    liveAdapter = LiveStreamAdapter(
                        this,
                        updatedStreams,
                        null,
                        selectedCategory,
                        false,
                        popUpHelper,
                        LiveStreamCallback(this, this)
                    )
                    (findViewCached(R.id.recyclerView) as RecyclerView?)?.adapter = liveAdapter
                    // Registered once, with the adapter: an empty list empties the rows and shows
                    // the no-data layout.
                    liveAdapter?.registerAdapterDataObserver(LiveStreamObserver(this))
                }
            } else {
                // If no adapter exists yet there is nothing to clear; the no-data layout is shown
                // either way.
                liveAdapter?.updateList(ArrayList())
                findViewCached(R.id.includeNoDataLayout)?.visibility = View.VISIBLE
            }
        } else {
            if (!streams.isNullOrEmpty()) {
                val updatedStreams = ArrayList<StreamDataModel>()
                updatedStreams.addAll(streams!!)
                showContent(true)
                // Same reuse rule as the live branch: build, attach and register the observer only
                // when no StreamAdapter exists.
                streamAdapter?.updateList(updatedStreams) ?: run {
                    streamAdapter = StreamAdapter(
                        streamList = updatedStreams,
                        context = this,
                        streamType = streamType,
                        categoryId = selectedCategory?.categoryId,
                        isShowList = true,
                        actCallback = popUpHelper
                    )
                    (findViewCached(R.id.recyclerView) as RecyclerView?)?.recycledViewPool?.clear()
                    (findViewCached(R.id.recyclerView) as RecyclerView?)?.adapter = streamAdapter
                    // Registered once, with the adapter.
                    streamAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                        // Only whole-list change notifications are handled; the no-data layout
                        // tracks whether the adapter is empty.
                        override fun onChanged() {
                            findViewCached(R.id.includeNoDataLayout)?.visibility =
                                if (streamAdapter?.itemCount == 0) View.VISIBLE else View.GONE
                        }
                    })
                }
            } else {
                streamAdapter?.updateList(ArrayList())
                findViewCached(R.id.includeNoDataLayout)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Also hides the category selector along with the list when there is no content.
     */
    fun showContent(show: Boolean) {
        if (show) {
            findViewCached(R.id.includeNoDataLayout)?.visibility = View.GONE
            findViewCached(R.id.recyclerView)?.visibility = View.VISIBLE
            findViewCached(R.id.ll_select_categories)?.visibility = View.VISIBLE
        } else {
            findViewCached(R.id.includeNoDataLayout)?.visibility = View.VISIBLE
            findViewCached(R.id.recyclerView)?.visibility = View.GONE
            findViewCached(R.id.ll_select_categories)?.visibility = View.GONE
        }
    }

    fun setupCategoryList() {
        val list = categories
        // With no categories the panel keeps any previous adapter.
        if (list.isNullOrEmpty()) return

        (findViewCached(R.id.recyclerViewCategories) as RecyclerView?)?.let {
            LayoutUtils.setupLayoutManager(RecyclerView.VERTICAL, false, it)
        }

        categoryAdapter = StreamActivityCategoryAdapter(
            categories = list,
            context = this,
            streamType = streamType,
            selectedId = selectedCategory,
            callback = object : StreamActivityCategoryAdapter.OnCategorySelected {
                // Category taps go through selectCategory, which reloads streams for that
                // category.
                override fun onCategorySelected(model: CategoryModel) {
                    selectCategory(model)
                }
            }
        )

        (findViewCached(R.id.recyclerViewCategories) as RecyclerView?)?.adapter = categoryAdapter
        // Scroll the category list to the selected category
        categories?.forEachIndexed { index, category ->
            val current = selectedCategory
            // Matching is by categoryId; if several entries share the id, the last match is where
            // the list ends up.
            if (current != null && current.categoryId == category.categoryId) {
                (findViewCached(R.id.recyclerViewCategories) as RecyclerView?)?.scrollToPosition(index)
            }
        }
    }

    fun selectCategory(category: CategoryModel?) {
        // A null category is ignored and keeps the current selection and streams.
        category ?: return
        selectedCategory = category
        (findViewCached(R.id.tv_cat_selection) as TextView?)?.text =
            selectedCategory?.categoryName ?: ""
        loadStreams()
    }

    fun loadStreams() {
        findViewCached(R.id.include_progress_bar)?.visibility = View.VISIBLE
        // With no selected category, empty strings are sent as the category id and type.
        viewModel.loadStreams(streamType, selectedCategory?.categoryId ?: "", selectedCategory?.type ?: "")
    }

    override fun onResume() {
        super.onResume()
        // A search launch keeps focus on the search field opened in onCreate instead of moving it
        // to the back button.
        if (!isSearchIntent) {
            findViewCached(R.id.ivBack)?.requestFocus()
            findViewCached(R.id.ivBack)?.requestFocusFromTouch()
        }

        hideLayouts(
            findViewCached(R.id.rl_ads) as RelativeLayout?, findViewCached(R.id.rl_ads2) as RelativeLayout?
        )
    }

    companion object {
        @JvmStatic
        fun applySearch(activity: StreamActivity, searchValue: String) = activity.applySearch(searchValue)

    }

}
