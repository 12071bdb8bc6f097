package app.speedtest

import java.net.URL

/** Times a few requests to the host's /ping: pingTime is their mean in ms, samples each one. */
class PingTest(private val hostUrl: String, private val count: Int) {

    @JvmField
    var pingTime = 0.0
    val samples = ArrayList<Double>()

    fun run() {
        repeat(count) {
            val start = System.nanoTime()
            URL("$hostUrl/ping").readBytes()
            samples.add((System.nanoTime() - start) / 1e6)
        }
        pingTime = samples.average()
    }
}
