/*
 * Plays a YouTube trailer whose id comes from the "youtube_trailer" intent extra. A missing or
 * empty id closes the screen at once. Otherwise the player view is registered as a lifecycle
 * observer and given YouTubePlayerReadyListener, and onDestroy releases it.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velbevel.hulktv.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.listeners.YouTubePlayerReadyListener

class YouTubePlayerActivity : AppCompatActivity() {

    var trailerId: String = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_you_tube_player)
        trailerId = intent.getStringExtra("youtube_trailer") ?: ""
        // The back dispatch closes the screen, and return skips the player setup. The layout is
        // already inflated, so onDestroy still finds the view to release.
        if (trailerId.isEmpty()){
            onBackPressedDispatcher.onBackPressed()
            return
        }

        findViewById<YouTubePlayerView?>(R.id.youtube_player_view)?.apply {
            // Registering the view as an observer lets the player library follow this activity's
            // lifecycle events.
            this@YouTubePlayerActivity.lifecycle.addObserver(
                this
            )
            addYouTubePlayerListener(YouTubePlayerReadyListener(this@YouTubePlayerActivity))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // release() runs after super.onDestroy on every destroy, including the early-exit path
        // where no listener was ever added.
        findViewById<YouTubePlayerView?>(R.id.youtube_player_view)?.release()
    }

}
