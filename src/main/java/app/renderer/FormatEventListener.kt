package app.renderer

import com.google.android.exoplayer2.Format

/** Hears of a renderer's new input format; Dispatcher holds it for the posted event (EventRunnable 7). */
fun interface FormatEventListener {
    fun onFormatChanged(format: Format)

    class Dispatcher(@JvmField val listener: FormatEventListener)
}
