package app.fragment

import android.view.View

open class BaseFragment : HiltBaseFragment() {
    val viewCache = mutableMapOf<Int, View>()
    override fun onDestroyView() {
        super.onDestroyView()
        // Drop cached views so a recreated view never receives stale ones.
        clearViewCache()
    }

    /** The view with this id in the fragment's view, looked up once and then kept. */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
