package app.listeners

import android.view.View
import android.widget.RelativeLayout

/**
 * Base of most screens: BaseActivity's look, the injection hooks that the Hilt-style bases below
 * it call, and a cache of looked-up views.
 */
abstract class FullscreenBaseActivity : BaseActivity(), SecondaryInjectable {

    private val viewCache = HashMap<Int, View?>()

    /** The view with this id, looked up once and then kept. */
    open fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    fun findCachedViewById(id: Int): View? = findViewCached(id)

    fun `_$_findCachedViewById`(id: Int): View? = findViewCached(id)

    fun findCachedView(id: Int): View? = findViewCached(id)

    /** The screen's ad slot, as the dashboard names it (see BaseActivity.loadAds). */
    fun showAds(layout: RelativeLayout?) = loadAds(layout)

    /** The screen's two ad slots (see BaseActivity.loadAds). */
    fun onAdsLoaded(layoutA: RelativeLayout?, layoutB: RelativeLayout?) {
        loadAds(layoutA)
        loadAds(layoutB)
    }

    companion object {
        /** The screen's ad slot (see BaseActivity.loadAds). */
        @JvmStatic
        fun loadAds(activity: BaseActivity, layout: RelativeLayout?) = activity.loadAds(layout)

        @JvmStatic
        fun setUpAds(activity: BaseActivity, layout: RelativeLayout?) = activity.loadAds(layout)
    }
}
