package app.fragment

import android.view.View

open class BaseDialogFragment : HiltFragment() {
    val viewCache = mutableMapOf<Int, View>()
    override fun onDestroyView() {
        super.onDestroyView()
        // Drop cached views so a recreated view never receives stale ones.
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
