package app.listeners

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.velbevel.devplayer.activities.YouTubePlayerActivity

class YouTubePlayerReadyListener(
    private val activity: YouTubePlayerActivity
) : AbstractYouTubePlayerListener() {
    /**
     * trailerId is read from the activity when this runs, not at construction.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {
        youTubePlayer.cueVideo(activity.trailerId, 0.0f)
    }
}
