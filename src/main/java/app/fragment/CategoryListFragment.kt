/*
 * Lists the parental-control categories for one content type in a vertical RecyclerView.
 * newInstance stores the type in the arguments, and onViewCreated reads it back, observes the view
 * model's categoryData through ResultObserver kind 10, and then starts the load.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ParentalCategoryAdapter
import app.listeners.ResultObserver
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.velbevel.hulktv.R

/**
 * A parental control tab (ContentListFragment.newInstance(type)): the stored categories of the
 * "type" argument (movie, series or live) with their locks, as ResultObserver kind 10 shows them.
 */
class CategoryListFragment : BaseFragment() {

    @JvmField
    var categories: ArrayList<CategoryModel>? = null

    @JvmField
    var categoryAdapter: ParentalCategoryAdapter? = null

    /**
     * Created on first access and scoped to this fragment.
     */
    private val viewModel: StreamCatViewModel by lazy { ViewModelProvider(this).get(StreamCatViewModel::class.java) }

    fun `_$_findCachedViewById`(id: Int): View? = findCachedView(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_parental_categories, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(context)
        // Tied to the view's lifecycle, so updates stop when the view is destroyed.
        viewModel.categoryData.observe(viewLifecycleOwner, ResultObserver(this, 10))
        // If the arguments or the "type" entry are missing, "movie" is loaded.
        viewModel.loadParentalCategories(arguments?.getString("type") ?: "movie")
    }

    companion object {
        /**
         * The type goes under the "type" key that onViewCreated reads.
         */
        fun newInstance(type: String): Fragment =
            CategoryListFragment().apply { arguments = Bundle().apply { putString("type", type) } }
    }
}
