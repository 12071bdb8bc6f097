package app.speedtest

import java.net.HttpURLConnection
import java.net.URL

/** Uploads a body to the host's /upload: uploadSpeed is the rate it went at (Mbps), samples per part. */
class UploadTest(private val hostUrl: String) {

    @JvmField
    var uploadSpeed = 0.0
    val samples = ArrayList<Double>()

    fun run() {
        val part = ByteArray(65536)
        val connection = URL("$hostUrl/upload").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.setFixedLengthStreamingMode(part.size * 16)
        val start = System.nanoTime()
        connection.outputStream.use {
            for (i in 1..16) {
                it.write(part)
                samples.add(mbps(i * part.size.toLong(), start))
            }
        }
        connection.inputStream.use { it.readBytes() }
        uploadSpeed = mbps(part.size * 16L, start)
    }

    /** The value to this many decimals. */
    fun round(value: Double, places: Int): Double = Math.round(value * Math.pow(10.0, places.toDouble())) / Math.pow(10.0, places.toDouble())
}
