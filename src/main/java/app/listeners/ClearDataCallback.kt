package app.listeners

import app.callbacks.ClearConfirmCallback
import models.DeviceItem
import app.recording.AppUtils
import com.velbevel.devplayer.activities.ClearActivity

class ClearDataCallback(
    private val model: DeviceItem,
    private val activity: ClearActivity
) : ClearConfirmCallback {
    override fun onConfirm() {
        // Rows 4 and above empty the favourites of their content type (streamId); the rows below
        // empty its watch history, with a null type sent as "".
        if (model.id >= 4) {
            activity.viewModel.value.deleteAllFavourite(
                model.streamId, "favourite"
            )
        } else {
            activity.viewModel.value.deleteFavourite(model.streamId ?: "")
        }
        AppUtils.clearStreamCache(streamID = model.streamId)
    }

    override fun onCancel() {}
}
