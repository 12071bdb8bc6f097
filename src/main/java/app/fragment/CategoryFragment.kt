package app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.CategoryListAdapter
import app.listeners.CallbackDispatcher
import app.listeners.ObserverAdapter
import app.parental.SortOrderHelper
import app.recording.AppUtils
import com.velbevel.devplayer.activities.StreamActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.velbevel.hulktv.R

/**
 * The category browser's list (CategoryActivity): the categories of one type ("type" argument)
 * as the category sort order and the search text give them; a tap opens the stream list
 * (StreamActivity) on that category. Pull down loads them again.
 */
class CategoryFragment : HiltCategoryFragment() {

    @JvmField
    var type: String = "movie"
    /** The categories as loaded. */
    @JvmField
    var itemList: ArrayList<CategoryModel>? = null
    private var query = ""
    val viewModel: StreamCatViewModel by lazy { ViewModelProvider(this).get(StreamCatViewModel::class.java) }

    fun findViewCached(id: Int): View? = findCachedView(id)

    fun findCachedViewById(id: Int): View? = findCachedView(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_category_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        type = arguments?.getString("type") ?: "movie"
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout?)?.setOnRefreshListener(ObserverAdapter(this, 0))
        viewModel.categoryData.observe(viewLifecycleOwner, CallbackDispatcher(this, 10))
        findCachedView(R.id.include_progress_bar)?.visibility = View.VISIBLE
        viewModel.loadCategories(requireContext(), type)
    }

    /**
     * Shows itemList: those whose name holds the search text, the stored categories A to Z or Z to A
     * when that order is chosen (All, Favourites and Recent stay first, Uncategorised last).
     */
    fun updateList() {
        val activity = activity ?: return
        val found = (itemList ?: ArrayList()).filter { it.categoryName?.contains(query.trim(), ignoreCase = true) == true }
        val (special, stored) = found.partition { it.categoryId?.startsWith("-") == true }
        val sorted = when (SortOrderHelper.getSortOrder(AppUtils.getStreamType(type))) {
            "2" -> stored.sortedBy { it.categoryName?.lowercase() }
            "3" -> stored.sortedByDescending { it.categoryName?.lowercase() }
            else -> stored
        }
        val list = special.filter { it.categoryId != "-2" } + sorted + special.filter { it.categoryId == "-2" }
        val recyclerView = findCachedView(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = CategoryListAdapter(ArrayList(list), activity, null, recyclerView, null,
            object : CategoryListAdapter.OnCategoryClickListener {
                override fun onCategoryClick(category: CategoryModel) {
                    startActivity(Intent(activity, StreamActivity::class.java).putExtra("type", type).putExtra("model", category))
                }
            })
    }

    fun filterList(text: String) {
        query = text
        updateList()
    }

    fun filter(text: String) = filterList(text)

    /** After a new sort order. */
    fun refresh() = updateList()
}
