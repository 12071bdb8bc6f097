package app.listeners

import com.velbevel.devplayer.activities.YouTubePlayerActivity

class YouTubePlayerReadyListener(
    private val activity: YouTubePlayerActivity
) : t9.a_2() {
    /**
     * videoId is read from the activity when this runs, not at construction.
     */
    override fun h(youTubePlayer: s9.e_2) {
        youTubePlayer.c(activity.videoId, 0.0f)
    }
}
