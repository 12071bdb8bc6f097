package app.listeners

import android.content.Context
import app.adapters.LiveStreamAdapter
import app.recording.ExternalPlayerLauncher
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel

/** A tap on a live row of a stream screen: the channel plays (player routing). */
class LiveStreamCallback(private val context: Context, private val owner: Any) : LiveStreamAdapter.ClickListener {
    override fun onStreamClick(model: StreamDataModel, category: CategoryModel?, streamType: String, isCurrent: Boolean) {
        ExternalPlayerLauncher.play(context, model, category?.categoryId, streamType)
    }
}
