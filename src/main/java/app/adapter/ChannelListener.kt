package app.adapter

import app.callback.ActionCallback
import app.util.ViewUtils

/**
 * Routes player callbacks back to one row: each event notifies the adapter listener and, for some
 * categories or stream types, the stream callback.
 */
class ChannelListener(val viewHolder: ItemViewHolder) : ActionCallback {

    override fun onStart() {
        viewHolder.listener?.onItemStart()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Update favourite indicator view visibility
        viewHolder.favouriteView?.let { ViewUtils.setVisible(it,visible) }

        // Notify listener with state 0
        viewHolder.listener?.onItemState(0)

        // Category "-3" or "playlist" stream type -> invoke the item callback
        if (viewHolder.categoryId == "-3" || viewHolder.streamType == "playlist") {
            viewHolder.invokeClickCallback()
        }
    }

    override fun onPlayNext() {
        // Notify listener with state 1
        viewHolder.listener?.onItemState(1)

        // Invoke the item callback
        viewHolder.invokeClickCallback()
    }

    override fun onRetry() {
        // Notify listener with the stream type
        viewHolder.listener?.onItemClick(viewHolder.streamType)

        // Category "-4" -> invoke the item callback
        if (viewHolder.categoryId == "-4") {
            viewHolder.invokeClickCallback()
        }
    }

}
