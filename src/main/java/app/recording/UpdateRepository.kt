package app.recording

import app.parental.AppPrefs
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.Callable

/**
 * The app version on offer. The address it asks is the setting "update_url" (the app's settings
 * store); the answer is the version as plain text. With no address set, nothing is on offer ("").
 */
object UpdateRepository : Callable<String> {
    override fun call(): String {
        val url = AppPrefs.prefs?.getString("update_url", "") ?: ""
        if (url.isEmpty()) return ""
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("update check: HTTP " + response.code)
            return response.body?.string()?.trim() ?: ""
        }
    }
}
