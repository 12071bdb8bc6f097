package app.holders

import com.velbevel.ndplayer.models.FileModel

/** The recordings last listed (RecordingLoader), shared while the app runs. */
class RecordingsHolder {
    @JvmField
    var files: ArrayList<FileModel>? = null

    companion object {
        @JvmField
        var instance: RecordingsHolder? = null
    }
}
