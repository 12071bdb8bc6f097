package app.video

import android.view.Surface

/** Hears that a video renderer drew its first frame on a surface; Dispatcher holds it for the posted event (DeferredTask 2). */
fun interface VideoEventListener {
    fun onRenderedSurface(surface: Surface)

    class Dispatcher(@JvmField val listener: VideoEventListener)
}
