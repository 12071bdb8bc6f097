package app.adapter

import android.content.Context
import android.view.View
import app.adapters.StreamAdapter
import app.callback.StreamCallback
import app.menu.StreamOptionsMenu

/**
 * Stream item ViewHolder; all binding is done by [ItemViewHolder].
 */
class PosterViewHolder(
    view: View,
    listener: StreamAdapter.Listener?,
    context: Context,
    categoryId: String?,
    streamType: String,
    popUpHelper: StreamOptionsMenu,
    callback: StreamCallback?
) : ItemViewHolder(view, context, listener, categoryId, streamType, callback, popUpHelper)
