package app.cast

import app.menu.CastMediaCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** The answer to a cast's address: the address it ends at, after redirects, goes out; on a failure the original one. */
class CastRedirectCallback(private val mediaCallback: CastMediaCallback, private val originalUrl: String) : Callback {
    override fun onFailure(call: Call, e: IOException) = mediaCallback.onItemSelected(originalUrl)

    override fun onResponse(call: Call, response: Response) {
        response.close()
        mediaCallback.onItemSelected(response.request.url.toString())
    }
}
