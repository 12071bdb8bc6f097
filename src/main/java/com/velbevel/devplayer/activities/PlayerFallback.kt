package com.velbevel.devplayer.activities

/** A player type that is neither MX Player ("mx") nor VLC ("vlc"): nothing is handed the stream. */
object PlayerFallback {
    fun onUnsupportedPlayer() {
    }
}
