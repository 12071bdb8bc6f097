package app.episodes

import android.view.View
import android.widget.TextView

/** Episode rows whose details come in after binding (UiUpdateRunnable puts them on the row). */
class EpisodeAdapter {
    class ViewHolder(@JvmField val episodeView: View)

    fun showEpisodeInfo(view: View, info: EpisodeInfoSource.EpisodeInfo) {
        (view as? TextView)?.text = info.title
    }
}
