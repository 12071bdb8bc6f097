package app.recording

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.menu.CastMediaCallback
import app.parental.AppPrefs
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.images.WebImage
import com.velbevel.devplayer.models.StreamDataModel

/** Casts a stream on the current Cast session: its name, its icon as poster and its address. */
object CastLauncher {
    @JvmStatic
    fun castStream(context: Context, castSession: CastSession?, model: StreamDataModel) {
        if (castSession == null) return
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, model.name ?: "")
        val poster = model.streamIcon ?: model.logo
        if (!poster.isNullOrEmpty()) metadata.addImage(WebImage(Uri.parse(poster)))
        // A live stream in the format chosen for Cast (m3u8 when none is).
        val url = ExternalPlayerLauncher.getStreamUrl(model, AppPrefs.prefs?.getString("cast_live_format", ".m3u8"))
        CastMediaCallback(url, metadata, Handler(Looper.getMainLooper()), castSession, context).loadMedia(url)
    }
}
