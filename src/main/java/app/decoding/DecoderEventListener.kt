package app.decoding

import com.google.android.exoplayer2.decoder.DecoderCounters

/** Hears that a renderer's decoder was disabled, with its counters; Dispatcher holds it for the posted event (EventRunnable 10). */
fun interface DecoderEventListener {
    fun onDisabled(counters: DecoderCounters)

    class Dispatcher(@JvmField val listener: DecoderEventListener)
}
