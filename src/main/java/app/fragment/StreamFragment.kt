/*
 * Shows the streams of one type (movies, live channels, radio and others) in a grid, with a
 * category panel, a search bar and layout toggles in the app bar. onCreate works out the type and
 * any starting category from the arguments. onViewCreated wires the app bar, restores the
 * small-view flag, builds the layout manager and subscribes to the view model, then asks for
 * categories, or for radio loads streams at once. Loaded streams sit in streams, and setupAdapter
 * turns them into rows through one of two adapters. Search runs over those loaded streams and
 * publishes its results through separate live data.
 */
package app.fragment

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CategoryAdapter
import app.adapters.LiveStreamAdapter
import app.adapters.StreamAdapter
import app.databinding.StreamLayoutBinding
import app.extensions.clickWithDebounce
import app.extensions.visibleIf
import app.listeners.ActionCallback
import app.listeners.CallbackDispatcher
import app.listeners.ClickHandler
import app.listeners.LayoutUtils
import app.listeners.LiveStreamCallback
import app.listeners.ObserverAdapter
import app.listeners.ResultObserver
import app.listeners.ViewClickDispatcher
import app.menu.StreamOptionsMenu
import app.parental.AppPrefs
import app.recording.AppUtils
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.velbevel.hulktv.R
import android.text.TextWatcher

class StreamFragment : HiltStreamFragment() {

    lateinit var binding: StreamLayoutBinding
    /**
     * Most branches below depend on this: "radio" hides the category controls and uses a single
     * built-in category, and "live" changes the adapter and column rules. It is set in onCreate,
     * with "movie" as the fallback.
     */
    @JvmField
    var streamType: String = ""
    @JvmField
    var selectedCategory: CategoryModel? = null
    /**
     * Set from the arguments; when true, onViewCreated clicks the search icon so the fragment
     * opens with search already started.
     */
    private var actionSearch = false
    @JvmField
    var categories: ArrayList<CategoryModel>? = null
    @JvmField
    var streams: ArrayList<StreamDataModel>? = null
    @JvmField
    var streamAdapter: StreamAdapter? = null
    private var isFromActivity = false
    var isSearchOpen = false
    /**
     * When true, setupLayoutManager derives columns from the device column count; when false it
     * uses a fixed 2 (tablet or TV) or 1. setupLiveViewTypeIcon makes it false only for live
     * streams with live item type 1.
     */
    @JvmField
    var isSpanAdjusted = true
    /**
     * Defaults that onViewCreated replaces with localized strings before they are passed to
     * loadCategories.
     */
    private var recentWatchTitle = "Recent Watch"
    private var favoritesTitle = "FAVORITES"
    private var allTitle = "all"
    private var uncategorizedTitle = "UnCategories"
    @JvmField
    var liveAdapter: LiveStreamAdapter? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first use; the
     * companion filterStreams reaches it through the fragment it is given.
     */
    private val viewModel: StreamCatViewModel by lazy { ViewModelProvider(this).get(StreamCatViewModel::class.java) }
    lateinit var popUpHelper: StreamOptionsMenu
    @JvmField var categoryAdapter: CategoryAdapter? = null
    /**
     * Saved under "isStreamSmallView" with true as the default; it drives the menu icon, the
     * category panel and the column count.
     */
    @JvmField var isSmallView = true

    private var gridLayoutManager: GridLayoutManager? = null

    var searchRunnable: Runnable? = null
    var handler: Handler? = null

    /** The loaded streams, under the name the stream observer (ActionCallback 7) sets them by. */
    var streamList: ArrayList<StreamDataModel>?
        get() = streams
        set(value) {
            streams = value
        }

    /**
     * While the small view is on, the menu icon shows a cross and the category panel is visible.
     * Radio never shows the panel here.
     */
    fun updateMenuIcon() {
        context?.let { ctx ->
            binding.appBar.findViewById<ImageView>(R.id.ivMenu)?.setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    if (isSmallView) R.drawable.ic_cross else R.drawable.ic_menu_unselected
                )
            )
        }

        if (streamType != "radio") {
            binding.categoryPanel?.visibility = if (isSmallView) View.VISIBLE else View.GONE
        }
    }

    /**
     * Switches between the grid and the no-data layout. Hiding also hides the category selector
     * and panel; showing restores only the selector, and only for non-radio types, leaving the
     * panel to updateMenuIcon.
     */
    fun setContentVisible(visible: Boolean) {
        if (visible) {
            binding.noDataLayout.setVisibility(View.GONE)
            binding.recyclerView.setVisibility(View.VISIBLE)

            if (streamType != "radio") {
                binding.appBar.findViewById<LinearLayout>(R.id.ll_select_categories)
                    ?.visibility =
                    View.VISIBLE
            }
        } else {
            binding.noDataLayout.setVisibility(View.VISIBLE)
            binding.recyclerView.setVisibility(View.GONE)
            binding.appBar.findViewById<LinearLayout>(R.id.ll_select_categories)?.visibility =
                View.GONE
            binding.categoryPanel?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            streamType = savedInstanceState.getString("type") ?: "movie"
        }
        selectedCategory = arguments?.getParcelable("model")
        // A category passed in wins over the "type" argument: its own categoryType becomes the
        // stream type. Either path falls back to "movie" when the value is missing.
        streamType = if (selectedCategory == null) {
            arguments?.getString("type") ?: "movie"
        } else {
            selectedCategory?.categoryType ?: "movie"
        }
        // Both flags default to false when there are no arguments.
        isFromActivity = arguments?.getBoolean("is_from_activity", false) ?: false
        actionSearch = arguments?.getBoolean("action_search", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.stream_layout,
            container,
            false
        )
        return binding.root
    }

    /**
     * Hides both ad containers on every resume; if the view is not there yet, the lookups give
     * null and nothing changes.
     */
    override fun onResume() {
        super.onResume()
        val rlAds =
            view?.findViewById<RelativeLayout>(R.id.rl_ads)
        val rlAds2 =
            view?.findViewById<RelativeLayout>(R.id.rl_ads2)
        rlAds?.visibility = View.GONE
        rlAds2?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appBar.findViewById<ImageView>(R.id.ivBack)?.also {
            it.visibleIf(isFromActivity)
        }

        // Radio has no categories, so the menu, drawer, category selector and panel are hidden and
        // a fixed title is shown instead.
        if (streamType == "radio") {
            binding.appBar.findViewById<ImageView>(R.id.ivMenu)?.visibility = View.GONE
            binding.appBar.findViewById<ImageView>(R.id.ivDrawerMenu)?.visibility = View.GONE
            binding.appBar.findViewById<LinearLayout>(R.id.ll_select_categories).visibility = View.GONE
            binding.categoryPanel.visibility = View.GONE
            binding.appBar.findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.radio)
            binding.appBar.findViewById<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
            binding.appBar.findViewById<View>(R.id.appBarTopStatus)?.visibility = View.GONE
        } else {
            binding.appBar.findViewById<ImageView>(R.id.ivMenu)?.visibility = View.VISIBLE
            binding.appBar.findViewById<ImageView>(R.id.ivDrawerMenu)?.visibility = View.VISIBLE
            binding.appBar.findViewById<TextView>(R.id.tv_title)?.visibility = View.GONE
            binding.appBar.findViewById<View>(R.id.appBarTopStatus)?.visibility = View.VISIBLE
        }

        binding.appBar.findViewById<LinearLayout>(R.id.ll_select_categories)?.setOnClickListener(FilterClickListener(this, 0))

        binding.appBar.findViewById<ImageView>(R.id.iv_sort)?.setOnClickListener(ClickHandler(this, 22))

        val pref = AppPrefs.prefs
        // Missing preferences or a missing key both give true, the small view.
        isSmallView = pref?.getBoolean("isStreamSmallView", true) ?: true
        updateMenuIcon()

        binding.appBar.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ViewClickDispatcher(this, 21))

        // A toggle flips the flag and saves it, then redraws the icon and panel. It rebuilds the
        // layout manager, whose column count depends on isSmallView, and rebinds the adapter.
        binding.appBar.findViewById<ImageView>(R.id.ivMenu)?.setOnClickListener {
            isSmallView = !isSmallView
            pref?.edit {
                putBoolean("isStreamSmallView", isSmallView)
            }
            updateMenuIcon()
            setupLayoutManager()
            setupAdapter()
        }

        // These run before loadCategories below, so the view model receives the translated titles.
        recentWatchTitle = getString(R.string.recent_watch)
        favoritesTitle = getString(R.string.favorites)
        allTitle = getString(R.string.all)
        uncategorizedTitle = getString(R.string.uncategories)

        binding.appBar.findViewById<EditText>(R.id.et_searchText)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Each edit filters at once; the search icon stays hidden while the field holds text
            // and comes back when it is emptied.
            override fun afterTextChanged(s: Editable) {
                filterStreams(this@StreamFragment, s.toString())
                binding.appBar.findViewById<ImageView>(R.id.ivSearch)?.visibility =
                    if (s.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        })

        binding.searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                val query = s.toString()
                handler?.removeCallbacks(searchRunnable ?: return)

                handler?.post {
                    filterStreams(this@StreamFragment, query)
                }
            }
        })

        // Tapping search opens the search bar, or closes it and clears the filter.
        binding.appBar.findViewById<ImageView>(R.id.ivSearch)?.clickWithDebounce(SearchToggleClickListener(this))

        binding.appBar.findViewById<ImageView>(R.id.ivFinalSearch)?.clickWithDebounce {
            AppUtils.hideKeyboard(context, it)

            val searchText = this.view?.findViewById<EditText>(R.id.et_searchText)
            filterStreams(this, searchText?.text.toString())
        }

        // setupLiveViewTypeIcon runs first because it sets isSpanAdjusted, which
        // setupLayoutManager reads. Observers are registered before any load is started.
        setupLiveViewTypeIcon()
        setupLayoutManager()
        setupObservers()

        // Radio skips category loading. It builds a local category with a fixed id and the "radio"
        // type, makes it the selection and loads its streams straight away.
        if (streamType == "radio") {
            val model = CategoryModel()
            selectedCategory = model
            model.categoryId = "-6"
            model.categoryName = getString(R.string.radio)
            selectedCategory?.categoryType = "radio"
            loadStreams()
        } else {
            // The progress bar is shown while categories load; for other types the streams follow
            // once a category is chosen.
            binding.progressBar.visibility = View.VISIBLE
            viewModel.loadCategories(
                streamType,
                uncategorizedTitle,
                recentWatchTitle,
                favoritesTitle,
                allTitle
            )
        }

        AppUtils.loadGif(
            context,
            binding.noDataLayout.findViewById<ImageView>(R.id.gifImage)
        )

        // Clicking the search icon programmatically goes through the same listener a user tap
        // would use.
        if (actionSearch) {
            this.view?.findViewById<ImageView>(R.id.ivSearch)?.performClick()
        }
    }

    private fun setupObservers() {
        // The category handler keeps a category passed in (else selects the first) and loads it.
        viewModel.categoryData.observe(viewLifecycleOwner, CallbackDispatcher(this, 11))

        // Any emission reloads the streams of whatever category is selected at that moment.
        viewModel.reloadData.observe(viewLifecycleOwner) {
            loadStreams()
        }

        viewModel.streamData.observe(viewLifecycleOwner, ActionCallback(this, 7))

        // Live streams go straight to the live adapter; a null value is ignored, and nothing
        // happens until that adapter exists.
        viewModel.liveStreamData.observe(viewLifecycleOwner) { res ->
            liveAdapter?.updateList(res ?: return@observe)
        }

        // Search results (the loaded streams stay as they are).
        viewModel.filteredStreams.observe(viewLifecycleOwner, ObserverAdapter(this, 5))
        viewModel.filteredLiveStreams.observe(viewLifecycleOwner, ResultObserver(this, 11))
    }

    /**
     * With no selected category, both the id and the type are sent as empty strings.
     */
    fun loadStreams() {
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadStreams(
            streamType,
            selectedCategory?.categoryId.orEmpty(),
            selectedCategory?.categoryType.orEmpty()
        )
    }

    /**
     * A null category is ignored and the current selection stays.
     */
    fun selectCategory(category: CategoryModel?) {
        category?.let { model ->
            selectedCategory = model
            binding.appBar.findViewById<TextView>(R.id.tv_cat_selection)?.text =
                selectedCategory?.categoryName.orEmpty()
            // The rows' options follow their category: the adapters are built anew for it, and the
            // old rows leave the grid.
            streamAdapter = null
            liveAdapter = null
            binding.recyclerView.adapter = null
            loadStreams()
        }
    }

    /**
     * Worked example with span adjustment on: a phone showing movies with a device column count of
     * 3 gets 4 columns. A tablet showing live streams (not compact, live item type 2, small view)
     * with a count of 4 gets 4 − 2 = 2. With span adjustment off, a tablet or TV gets 2 and a
     * phone 1. Without a context the count stays 2.
     */
    fun setupLayoutManager() {
        // Old row views and the recycled pool are cleared so views laid out for the previous
        // column count are not reused in the new grid.
        binding.recyclerView.removeAllViewsInLayout()
        binding.recyclerView.recycledViewPool.clear()

        var spanCount = 2
        context?.let { ctx ->
            if (isSpanAdjusted) {
                spanCount = AppUtils.getColumnCount(ctx)
                when (AppUtils.isTablet(ctx)) {
                    true -> {
                        if (streamType == "live" && !AppUtils.isCompactMode()) {
                            if (AppPrefs.prefs?.getInt("liveItemType", 1) != 3) {
                                spanCount -= if (isSmallView) 2 else 1
                            } else {
                                spanCount += if (isSmallView) 2 else 3
                            }
                        } else {
                            spanCount += if (isSmallView) 0 else 2
                        }
                    }

                    else -> {

                        if (AppUtils.isTv(ctx)) {
                            if (streamType == "live" && !AppUtils.isCompactMode()
                                && AppPrefs.prefs?.getInt("liveItemType", 1) != 3
                            ) {
                                spanCount -= if (isSmallView) 1 else 0
                            } else {
                                spanCount += if (isSmallView) 1 else 2
                            }
                        } else {
                            if (streamType == "live") {
                                val liveViewType = AppPrefs
                                    .prefs
                                    ?.getInt("liveItemType", 1)
                                spanCount += if (liveViewType == 3) {
                                    1
                                } else
                                    0
                            } else
                                spanCount += 1
                        }
                    }
                }
            } else {
                spanCount = if (AppUtils.isTablet(ctx) || AppUtils.isTv(ctx)) {
                    2
                } else
                    1
            }

            // The subtractions above can reach zero or less, for example 1 − 2 = −1.
            // GridLayoutManager rejects a span count below 1, so the value is raised to 1.
            if (spanCount <= 0)
                spanCount = 1
        }

        gridLayoutManager = GridLayoutManager(context, spanCount)
        binding.recyclerView.layoutManager = gridLayoutManager
    }


    /**
     * Live streams with live item type 1 use LiveStreamAdapter; every other case uses
     * StreamAdapter. A new adapter gets its own copy of streams, not the fragment's list.
     */
    fun setupAdapter() {
        if (
            streamType == "live"
            && (AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) == 1
        ) {
            // Without a context the live branch does nothing at all, not even showing the no-data
            // layout.
            context?.let { ctx ->
                if (streams?.isNotEmpty() == true) {
                    setContentVisible(true)
                    val list = ArrayList<StreamDataModel>()
                    list.addAll(streams!!)
                    // An existing adapter is updated in place; a new one is created and attached
                    // only the first time. An empty stream list empties the rows and shows the
                    // no-data layout.
                    liveAdapter?.updateList(list) ?: run {
                        liveAdapter = LiveStreamAdapter(
                            ctx,
                            list,
                            null,
                            selectedCategory,
                            false,
                            popUpHelper,
                            LiveStreamCallback(ctx, this)
                        )
                        binding.recyclerView.adapter = liveAdapter
                        // Registered once, with the adapter: shows the no-data layout whenever a
                        // change leaves the adapter with zero items.
                        liveAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                            override fun onChanged() {
                                binding.noDataLayout.visibility =
                                    if (liveAdapter?.itemCount == 0) View.VISIBLE else View.GONE
                            }
                        })
                    }
                } else {
                    liveAdapter?.updateList(ArrayList())
                    binding.noDataLayout.visibility = View.VISIBLE
                }
            }
        } else {
            if (streams?.isNotEmpty() == true) {
                val list = ArrayList<StreamDataModel>()
                list.addAll(streams!!)
                setContentVisible(true)
                streamAdapter?.updateList(streams!!) ?: run {
                        streamAdapter = StreamAdapter(
                            list,
                            context ?: return,
                            streamType,
                            selectedCategory?.categoryId,
                            true,
                            actCallback = popUpHelper
                        )
                        // The pool is cleared before attaching, so holders left over from an
                        // earlier adapter are not handed to this one.
                        binding.recyclerView.recycledViewPool.clear()
                        binding.recyclerView.adapter = streamAdapter
                        // Same empty-list rule as the live branch, registered once: zero items
                        // shows the no-data layout.
                        streamAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                            override fun onChanged() {
                                if (streamAdapter?.itemCount == 0) {
                                    binding.noDataLayout.visibility = View.VISIBLE
                                } else {
                                    binding.noDataLayout.visibility = View.GONE
                                }
                            }
                        })
                    }
            } else {
                streamAdapter?.updateList(ArrayList())
                binding.noDataLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs before the layout manager is built because it sets isSpanAdjusted. For live streams the
     * icon reflects the stored item type: 1 shows the EPG grid icon, 3 the list icon, and any
     * other value the grid icon.
     */
    fun setupLiveViewTypeIcon() {
        isSpanAdjusted = (AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) != 1

        if (streamType == "live") {
            binding.appBar.findViewById<ImageView>(R.id.iv_type)?.visibility =
                View.VISIBLE
            context?.let { ctx ->
                val liveViewType = AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1
                val icon = when (liveViewType) {
                    1 -> R.drawable.ic_grid_epg
                    3 -> R.drawable.ic_list_view
                    else -> R.drawable.ic_grid_view
                }
                val drawable = ContextCompat.getDrawable(ctx, icon)
                binding.appBar.findViewById<ImageView>(R.id.iv_type)?.setImageDrawable(drawable)
            }
        } else {
            isSpanAdjusted = true
            binding.appBar.findViewById<ImageView>(R.id.iv_type)?.visibility =
                View.GONE
        }

        // The click listener is attached even when the icon is hidden for non-live types.
        binding.appBar.findViewById<ImageView>(R.id.iv_type)?.setOnClickListener(FilterClickListener(this, 1))
    }

    /**
     * Builds a new CategoryAdapter on every call. A null or empty category list leaves the panel
     * as it was. Tapping a category goes through selectCategory, which clears the adapters and
     * reloads.
     */
    fun setupCategoryList() {
        context?.let { ctx ->
            if (categories?.isNotEmpty() == true) {
                binding.categoryRecyclerView?.let {
                    LayoutUtils.setupLinearLayout(RecyclerView.VERTICAL, false, it)
                }
                categoryAdapter = CategoryAdapter(
                    categories!!,
                    ctx,
                    streamType,
                    selectedCategory,
                    object : CategoryAdapter.OnCategoryClickListener {
                        override fun onCategoryClick(model: CategoryModel) {
                            selectCategory(model)
                        }
                    }
                )
                binding.categoryRecyclerView?.adapter = categoryAdapter

                // Scroll the list to the currently selected category
                categories?.forEachIndexed { index, model ->
                    val current = selectedCategory
                    if (current != null && current.categoryId == model.categoryId) {
                        binding.categoryRecyclerView?.scrollToPosition(index)
                    }
                }
            }
        }
    }

    /**
     * Lets callers holding the fragment filter without naming the companion.
     */
    fun filterStreams(sString: String) = filterStreams(this, sString)

    companion object {
        // A blank query republishes the full loaded list to liveStreamData or streamData, which
        // restores every row. Any other query goes to searchStreams, flagged with the grid type.
        // Null or empty streams do nothing. Example: live streams with item type 1 and query ""
        // put streams into liveStreamData, whose observer passes them to the live adapter.
        fun filterStreams(
            fragment: StreamFragment,
            sString: String
        ) {
            val isGridType =
                (fragment.streamType == "live" &&
                        (AppPrefs.prefs?.getInt("liveItemType", 1) ?: 1) == 1)
            fragment.streams?.let { vstreams ->

                if (vstreams.isNotEmpty()) {
                    if (sString.isBlank()) {
                        if (isGridType) {
                            fragment.viewModel.liveStreamData.value = fragment.streams
                        } else
                            fragment.viewModel.streamData.value = fragment.streams
                    } else
                        fragment.viewModel.searchStreams(
                            sString,
                            vstreams,
                            isGridType
                        )
                }
            }
        }
    }
}
