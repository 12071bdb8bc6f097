package app.callback

import com.velbevel.devplayer.models.StreamDataModel

/** Told which stream of a row was chosen. */
interface StreamCallback {
    fun onStreamSelected(model: StreamDataModel?)
}
