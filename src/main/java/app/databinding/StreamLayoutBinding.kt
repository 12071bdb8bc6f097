package app.databinding

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.hulktv.R

/**
 * The binding of R.layout.stream_layout, as the data-binding generator would write it (no
 * generator runs in this build): the views the stream browser reaches through it.
 */
class StreamLayoutBinding(@JvmField val root: View) {
    @JvmField val appBar: View = root.findViewById(R.id.appBar)
    @JvmField val categoryPanel: View = root.findViewById(R.id.categoryPanel)
    @JvmField val noDataLayout: View = root.findViewById(R.id.noDataLayout)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    @JvmField val searchEditText: EditText? = root.findViewById(R.id.et_searchText)
    @JvmField val progressBar: View = root.findViewById(R.id.progressBar)
    @JvmField val categoryRecyclerView: RecyclerView? = root.findViewById(R.id.recyclerViewCategories)
}
