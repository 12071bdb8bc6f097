package app.media

/** The media events EventDispatcher delivers. */
object MediaEvents {
    fun interface Listener {
        fun onEvent(target: Any?)
    }
}
