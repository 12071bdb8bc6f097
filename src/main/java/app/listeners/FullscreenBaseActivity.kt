package app.listeners

import android.view.View
import androidx.activity.contextaware.OnContextAvailableListener

/**
 * Base of most screens: BaseActivity's look, the injection hooks that the Hilt-style bases below
 * it call, and a cache of looked-up views.
 */
abstract class FullscreenBaseActivity : BaseActivity() {

    private val viewCache = HashMap<Int, View?>()

    /**
     * The screens directly on this base inject nothing; the Hilt-style bases below it
     * (DashboardBase, InjectOnceActivity, ...) override this with their screen's injector.
     */
    override fun inject() {
    }

    /** Registers a callback that runs once the activity has a context. */
    fun z(listener: OnContextAvailableListener) {
        addOnContextAvailableListener(listener)
    }

    /** The activity's component. */
    fun f(): Any = getComponentManager()

    /** The view with this id, looked up once and then kept. */
    open fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    fun findCachedViewById(id: Int): View? = findViewCached(id)

    fun `_$_findCachedViewById`(id: Int): View? = findViewCached(id)
}
