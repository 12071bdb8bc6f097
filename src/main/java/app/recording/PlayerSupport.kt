package app.recording

/** The gate of the episode menu's MX and VLC entries: the package check, as for every player (AppUtils.isPlaybackAllowed). */
object PlayerSupport {
    @JvmStatic
    fun isAvailable(): Boolean = AppUtils.isPlaybackAllowed()
}
