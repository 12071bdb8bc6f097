package app.surface

import android.graphics.SurfaceTexture
import android.view.Surface

/** A video surface made from a SurfaceTexture; a new texture replaces it and reaches the listener's player (EventRunnable 9). */
class VideoSurfaceView {
    @JvmField
    var surfaceTexture: SurfaceTexture? = null
    @JvmField
    var surface: Surface? = null
    @JvmField
    var surfaceListener: SurfaceListener? = null

    /** The player view that shows the surface. */
    interface SurfaceListener
}
