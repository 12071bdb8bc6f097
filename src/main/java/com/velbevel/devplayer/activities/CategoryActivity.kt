/*
 * Reads a content type from the intent, defaulting to "movie", and passes it to a new
 * CategoryFragment as its "type" argument. That fragment is then placed in the container view. The
 * header title follows the type, and the search and sort icons hand their clicks to shared
 * listener classes.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velbevel.hulktv.R
import app.fragment.CategoryFragment
import app.listeners.ActivityClickListener
import app.listeners.FullscreenBaseActivity
import app.listeners.ViewClickDispatcher

/**
 * Hosts a CategoryFragment for one content type.
 */
class CategoryActivity : FullscreenBaseActivity() {

    var contentFragment: CategoryFragment? = null

    var isSearchActive: Boolean = false
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) ?: return null }

    var categoryType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)

        // A missing extra becomes "movie". An empty string stays empty, so no "type" argument is
        // added below and the title keeps its layout text.
        categoryType = intent.getStringExtra("type") ?: "movie"

        contentFragment = CategoryFragment()

        val bundle = Bundle().apply {
            if (categoryType.isNotEmpty())
                putString("type", categoryType)

        }
        contentFragment?.arguments = bundle

        findViewCached(R.id.tv_title)?.visibility = View.VISIBLE

        // Any type other than these three leaves the title as the layout sets it.
        when (categoryType) {
            "movie" -> {
                (findViewCached(R.id.tv_title) as TextView?)?.text = getString(R.string.movies)
            }

            "series" -> {
                (findViewCached(R.id.tv_title) as TextView?)?.text = getString(R.string.series)
            }

            "live" -> {
                (findViewCached(R.id.tv_title) as TextView?)?.text = getString(R.string.live)
            }
        }

        // replace removes any fragment already in the container, so a recreated activity ends with
        // one fragment instead of stacking a second.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, contentFragment!!)
        }.commit()

        findViewCached(R.id.tv_time)?.visibility = View.VISIBLE
        findViewCached(R.id.tv_date)?.visibility = View.VISIBLE
        findViewCached(R.id.ll_option)?.visibility = View.VISIBLE
        findViewCached(R.id.ll_select_categories)?.visibility = View.GONE
        findViewCached(R.id.ivBack)?.setOnClickListener { finish() }

        // Search: the typed text filters the list (ViewClickDispatcher 5); sort: the sort dialog.
        findViewCached(R.id.ivSearch)?.setOnClickListener(ViewClickDispatcher(this, 5))

        findViewCached(R.id.iv_sort)?.setOnClickListener(ActivityClickListener(this, 4))
    }
}
