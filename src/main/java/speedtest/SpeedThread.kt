package speedtest

import android.location.Location
import app.parental.AppPrefs
import org.json.JSONObject
import java.net.URL

/**
 * Fetches the speed-test hosts from the address in the setting "speed_test_url" (the app's
 * settings store): where the client is and, per host, its address, name, location and place.
 * With no address set there is no host.
 */
open class SpeedThread : Thread() {

    /** Per host: address, name, location, latitude, longitude. */
    val hosts = ArrayList<List<String>>()
    private var latitude = 0.0
    private var longitude = 0.0

    override fun run() {
        try {
            val url = AppPrefs.prefs?.getString("speed_test_url", "") ?: ""
            if (url.isEmpty()) return
            val json = JSONObject(URL(url).readText())
            latitude = json.getJSONObject("client").getDouble("lat")
            longitude = json.getJSONObject("client").getDouble("lon")
            val servers = json.getJSONArray("servers")
            for (i in 0 until servers.length()) {
                val s = servers.getJSONObject(i)
                hosts.add(listOf(s.getString("url"), s.getString("name"), s.getString("location"), s.getString("lat"), s.getString("lon")))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The host nearest the client with its distance in metres, or null when there is none. */
    fun nearestHost(): Pair<List<String>, Double>? {
        val distance = FloatArray(1)
        return hosts.map {
            Location.distanceBetween(latitude, longitude, it[3].toDouble(), it[4].toDouble(), distance)
            Pair(it, distance[0].toDouble())
        }.minByOrNull { it.second }
    }
}
