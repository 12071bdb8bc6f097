package app.network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

/** The request for a cast's address (OkHttp's), which follows its redirects. */
class CastRequestData(@JvmField val request: Request) {
    class URLBuilder {
        private val builder = Request.Builder()

        fun url(url: String) = apply { builder.url(url) }

        fun build() = CastRequestData(builder.build())
    }
}

class CastRequest(private val call: Call) {
    fun enqueue(callback: Callback) = call.enqueue(callback)
}

class CastRequestFactory {
    fun newRequest(data: CastRequestData) = CastRequest(OkHttpClient().newCall(data.request))
}
