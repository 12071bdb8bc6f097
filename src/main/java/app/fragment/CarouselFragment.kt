package app.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LiveStreamAdapter
import app.menu.StreamOptionsMenu
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R

/** A dialog of live streams that steps through them one at a time (previous / next); no screen shows it. */
class CarouselFragment : HiltCarouselFragment() {

    @JvmField
    var streams: ArrayList<StreamDataModel> = arrayListOf()
    @JvmField
    var adapter: LiveStreamAdapter? = null
    @JvmField
    var selectedStream: StreamDataModel? = null
    @JvmField
    var selectedCategory: CategoryModel? = null
    /** The stream options menu that the components hand the fragment (FragmentComponent). */
    lateinit var popUpHelper: StreamOptionsMenu
    /** The index of the stream the carousel shows. */
    @JvmField
    var currentPosition = 0

    private val viewCache = HashMap<Int, View?>()

    /** The loaded streams, under the name the stream observer (ActionCallback 6) sets them by. */
    var streamList: ArrayList<StreamDataModel>
        get() = streams
        set(value) {
            streams = value
        }

    /** The view with this id in the fragment's view, looked up once and then kept. */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }

    /** The list shows the streams just loaded. */
    fun refreshStreams() {
        adapter?.updateList(streams)
    }

    /** The list scrolls to the current stream. */
    fun updateCurrentItem() {
        (findCachedView(R.id.recyclerView) as RecyclerView?)?.scrollToPosition(currentPosition)
    }
}
