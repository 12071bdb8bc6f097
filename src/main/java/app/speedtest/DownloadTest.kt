package app.speedtest

import java.net.URL

/** Downloads the host's /download body: downloadRate is the rate so far, downloadSpeed the final one (Mbps). */
class DownloadTest(private val hostUrl: String) {

    @JvmField
    var downloadRate = 0.0
    @JvmField
    var downloadSpeed = 0.0
    val samples = ArrayList<Double>()

    fun run() {
        val start = System.nanoTime()
        var bytes = 0L
        URL("$hostUrl/download").openStream().use {
            val buffer = ByteArray(65536)
            var read = it.read(buffer)
            while (read >= 0) {
                bytes += read
                downloadRate = mbps(bytes, start)
                samples.add(downloadRate)
                read = it.read(buffer)
            }
        }
        downloadSpeed = mbps(bytes, start)
    }

    /** The value to this many decimals. */
    fun round(value: Double, places: Int): Double = Math.round(value * Math.pow(10.0, places.toDouble())) / Math.pow(10.0, places.toDouble())
}

/** Bits per microsecond since start: megabits per second. */
internal fun mbps(bytes: Long, start: Long): Double = bytes * 8 * 1000.0 / maxOf(System.nanoTime() - start, 1)
