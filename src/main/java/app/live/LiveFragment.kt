package app.live

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A live-streams list that pull-to-refresh (ActionCallback) and its refresh click (ViewClickDispatcher 25) reload; no screen shows it. */
class LiveFragment : Fragment() {

    /** Ends the pull-to-refresh spinner: the fragment holds no streams of its own to reload. */
    fun loadLiveStreams() {
        (view as? SwipeRefreshLayout)?.isRefreshing = false
    }

    companion object {
        @JvmField
        var instance: LiveFragment? = null
    }
}
