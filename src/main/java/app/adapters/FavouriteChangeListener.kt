package app.adapters

import app.callbacks.ActionCallback
import com.velbevel.devplayer.models.StreamDataModel

/**
 * The options menu's callback for a live row (LiveStreamAdapter): the row shows its new heart; a
 * favourite removed under Favourites, or a recent watch deleted under Recent, leaves the list.
 */
class FavouriteChangeListener(
    private val holder: LiveStreamAdapter.ViewHolder,
    private val adapter: LiveStreamAdapter,
    private val model: StreamDataModel
) : ActionCallback {

    override fun onFavouriteChanged(isFavourite: Boolean) {
        if (!isFavourite && adapter.category?.categoryId == "-3") adapter.remove(model)
        else adapter.notifyItemChanged(holder.bindingAdapterPosition)
    }

    override fun onPlaylistChanged() {}

    override fun onDeleted() {
        if (adapter.category?.categoryId == "-4") adapter.remove(model)
    }
}
