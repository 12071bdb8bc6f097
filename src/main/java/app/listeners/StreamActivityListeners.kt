package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.StreamActivityCategoryAdapter
import app.recording.AppUtils
import com.velbevel.devplayer.activities.StreamActivity
import com.velbevel.hulktv.R

/** StreamActivity's search text: the shown streams follow it as it is typed. */
class StreamSearchWatcher(private val activity: StreamActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) = activity.applySearch(s.toString())
}

/** StreamActivity's category search: the category list keeps the names that hold the text. */
class CategorySearchTextWatcher(private val activity: StreamActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val adapter = activity.categoryAdapter ?: return
        if (!activity.categories.isNullOrEmpty()) StreamActivityCategoryAdapter.CategoryFilter(adapter).filter(s.toString())
    }
    override fun afterTextChanged(s: Editable) {}
}

/** StreamActivity's search icon: opens the search bar, or closes it and shows all streams again. */
class SearchClickAction(private val activity: StreamActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val bar = activity.findViewCached(R.id.rl_search_appbar) ?: return
        val field = activity.findViewCached(R.id.et_searchText) as EditText?
        val open = bar.visibility != View.VISIBLE
        bar.visibility = if (open) View.VISIBLE else View.GONE
        (view as? android.widget.ImageView)?.setImageDrawable(ContextCompat.getDrawable(activity, if (open) R.drawable.ic_cancel else R.drawable.ic_search))
        if (open) field?.requestFocus() else {
            AppUtils.hideKeyboard(activity, view)
            field?.setText("")
        }
    }
}

/** StreamActivity's live list: the no-data picture shows while the list is empty. */
class LiveStreamObserver(private val activity: StreamActivity) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        activity.findViewCached(R.id.includeNoDataLayout)?.visibility =
            if (activity.liveAdapter?.itemCount == 0) View.VISIBLE else View.GONE
    }
}

/** The filtered streams of StreamActivity reach its grid (CallbackDispatcher 6). */
typealias CategoriesClickListener = CallbackDispatcher

/** StreamActivity's final search button (SearchClickHandler). */
typealias FinalSearchClickAction = SearchClickHandler
