package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

/** The YouTube player's bridge as its posted events reach it: owner holds the player and its listeners (the library keeps its own private). */
class PlayerBridge(@JvmField val owner: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)
