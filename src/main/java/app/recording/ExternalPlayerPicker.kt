/*
 * Handles one click in the catch-up popup. The catch-up address is built first, and the item id
 * then picks the target: MX, VLC, the Cast session, or an installed player found by its position
 * in players. Every branch ends by closing the popup and consuming the click. castSession is read
 * only when the click happens, so a session started after the popup was built is still used.
 */
package app.recording

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.menu.CastMediaCallback
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.hulktv.R
import kotlin.jvm.internal.Ref

/**
 * The catch-up programme's popup (OptionsLongClickListener 0): plays the programme's catch-up
 * address in the picked player (item id = its index in players), MX, VLC or on the Cast session.
 */
class ExternalPlayerPicker(
    private val players: ArrayList<ExternalPlayerModelClass>,
    private val context: Context,
    private val listing: EpgListing,
    private val streamId: String,
    private val popup: PopupMenu,
    private val castSession: Ref.ObjectRef<Session>
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The address is built before the branch is chosen, so it is built even when the item
        // matches no branch.
        val url = ExternalPlayerLauncher.getCatchUpUrl(listing, streamId)
        when (item.itemId) {
            R.id.play_with_mx -> ExternalPlayerLauncher.openExternalPlayer(context, url, "mx")
            R.id.play_with_vlc -> ExternalPlayerLauncher.openExternalPlayer(context, url, "vlc")
            // When the shared reference holds no session, or holds a session that is not a
            // CastSession, nothing plays, but the popup still closes.
            R.id.play_with_cast -> (castSession.element as? CastSession)?.let {
                val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
                // A programme with no title is sent to the Cast device with an empty title,
                // formatted the same way as any other.
                metadata.putString(MediaMetadata.KEY_TITLE, AppUtils.formatTitle(listing.title ?: ""))
                CastMediaCallback(url, metadata, Handler(Looper.getMainLooper()), it, context).loadMedia(url)
            }
            else -> players.getOrNull(item.itemId)?.let {
                // Item ids that match none of the fixed entries are treated as indexes into
                // players, so id 1 opens players[1]. An id outside the list is ignored by
                // getOrNull.
                context.startActivity(Intent(context, PlayExternalPlayerActivity::class.java)
                    .putExtra("url", url).putExtra("app_name", it.appName).putExtra("package_name", it.packageName))
            }
        }
        popup.dismiss()
        // Returning true marks the click as handled for PopupMenu.
        return true
    }
}
