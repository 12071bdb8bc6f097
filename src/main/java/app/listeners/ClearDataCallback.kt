package app.listeners

import app.callbacks.ClearConfirmCallback
import app.models.DeviceItem
import app.recording.AppUtils
import com.velbevel.devplayer.activities.ClearActivity

class ClearDataCallback(
    private val model: DeviceItem,
    private val activity: ClearActivity
) : ClearConfirmCallback {
    override fun onConfirm() {
        // Types 4 and above remove every favourite under this stream id. Lower types delete one
        // entry, with a null id sent as "".
        if (model.type >= 4) {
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
