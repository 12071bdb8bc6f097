package app.cast

import android.content.Context
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/** Registered on the cast device's media client before a load: once the remote player reports its status it stops listening. */
class RemoteMediaCallback(context: Context, private val client: RemoteMediaClient) : RemoteMediaClient.Callback() {
    override fun onStatusUpdated() = client.unregisterCallback(this)
}
