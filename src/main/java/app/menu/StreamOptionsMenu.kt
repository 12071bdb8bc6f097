/*
 * Builds the options popup for one stream and routes its clicks. showOptions inflates a fixed menu
 * and toggles items by the list type the popup was opened from and by the stream's own type. It
 * also reads the cast session and appends one item per stored external player, then hands all of
 * this to MenuClickListener. The listener checks the dynamic player ids first, then the fixed ids.
 * It writes favourites through streamDb and recent-watch deletes through recentWatchDb, and
 * reports changes back through ActionCallback. Favourite changes also reset the static category
 * cache for the stream's type.
 */
package app.menu

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.PopupMenu

import app.callbacks.Action
import app.callbacks.ActionCallback
import app.callbacks.ResultCallback
import app.dialogs.DeleteDialog

import app.parental.AppPrefs
import app.parental.ExternalPlayerDataBase
import app.parental.MovieDao
import app.parental.ParentalControlRepository

import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.CastLauncher
import app.recording.DialogHelper
import app.recording.ExternalPlayerLauncher

import app.store.LiveCategoryCache
import app.store.SeriesCategoryCache
import app.store.VodCategoryCache

import com.velbevel.devplayer.activities.CatchUpActivity
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession

class StreamOptionsMenu(
    val externalPlayerDb: ExternalPlayerDataBase,
    val streamDb: MovieDao,
    val recentWatchDb: ParentalControlRepository,
    val helper: ApiCallAdapter,
    val playlistManager: PlaylistManager,
    val toastHelper: ToastHelper
) {

    fun showOptions(
        context: Context,
        anchorView: View,
        model: StreamDataModel,
        type: String,
        callback: ActionCallback
    ) {
        // players stays empty unless a branch below loads the external players. The same list goes
        // to the listener, so menu ids and list indices line up.
        var players = arrayListOf<ExternalPlayerModelClass>()
        // Stays null for series streams or when the cast lookup throws. The listener passes it
        // unchanged to the cast action.
        var castSession: CastSession? = null
        val popupMenu = PopupMenu(context, anchorView)
        popupMenu.inflate(R.menu.menu_option_vls_mx_dwnld_fav)

        popupMenu.menu.findItem(R.id.add_to_playlist).setVisible(true)

        if (type == "playlist") {
            popupMenu.menu.findItem(R.id.add_to_playlist).setVisible(false)
        }

        popupMenu.menu.findItem(R.id.add_to_playlist).setVisible(false)
        popupMenu.menu.findItem(R.id.remove_from_playlist).setVisible(false)

        // Exactly one of favoirte and unfavorite is shown. unfavorite appears when the popup was
        // opened from the favourite list or when streamDb already holds the stream in favourites;
        // favoirte appears otherwise.
        if (type == "favourite") {
            popupMenu.menu.findItem(R.id.unfavorite).setVisible(true)
            popupMenu.menu.findItem(R.id.favoirte).setVisible(false)
        } else if (streamDb.isStreamInList(model, "favourite")) {
            popupMenu.menu.findItem(R.id.unfavorite).setVisible(true)
            popupMenu.menu.findItem(R.id.favoirte).setVisible(false)
        } else {
            popupMenu.menu.findItem(R.id.unfavorite).setVisible(false)
            popupMenu.menu.findItem(R.id.favoirte).setVisible(true)
        }

        // Delete is only ever turned on here, for the two recent-watch list types or for a
        // categoryId of "-4". A null categoryId compares as "" and leaves the inflated default.
        if (type == "recent_watch_movie" || type == "recent_watch_series") {
            popupMenu.menu.findItem(R.id.delete).setVisible(true)
        } else if ((model.categoryId ?: "") == "-4") {
            popupMenu.menu.findItem(R.id.delete).setVisible(true)
        }

        // Series skip the cast lookup. If getSharedInstance throws, the catch keeps the popup
        // usable and play_with_cast keeps its inflated visibility.
        try {
            if (model.streamType != "series") {
                castSession = CastContext.getSharedInstance(context).sessionManager.currentCastSession
                // Visible only when a session exists and reports connected, because a null session
                // compares as not true.
                popupMenu.menu.findItem(R.id.play_with_cast)
                    .setVisible(castSession?.isConnected == true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("df", "" + e)
        }

        when (model.streamType) {
            "series" -> {
                // Missing preferences or a missing key fall back to "xtream code api". Series
                // therefore get player items only under the "xtream code m3u" login.
                val loginType = AppPrefs.sharedPreferences?.getString(
                    "login_type",
                    "xtream code api"
                ) ?: "xtream code api"
                if (loginType == "xtream code m3u") {
                    players = externalPlayerDb.getExternalPlayers()
                    addPlayerItems(popupMenu, players)
                }
            }

            "live" -> {
                players = externalPlayerDb.getExternalPlayers()
                addPlayerItems(popupMenu, players)
            }

            else -> {
                // Any other stream type, null included, gets player items and has recording
                // hidden. Live and series keep the menu's default for recording.
                players = externalPlayerDb.getExternalPlayers()
                addPlayerItems(popupMenu, players)
                popupMenu.menu.findItem(R.id.recording).setVisible(false)
            }
        }

        popupMenu.setOnMenuItemClickListener(
            MenuClickListener(
                players,
                context,
                model,
                popupMenu,
                this,
                callback,
                castSession,
                type
            )
        )

        popupMenu.show()
    }

    /**
     * Appends one item per player in group 0. An empty list adds nothing.
     */
    fun addPlayerItems(
        popupMenu: PopupMenu,
        items: ArrayList<ExternalPlayerModelClass>
    ) {
        if (items.isNotEmpty()) {
            // Each player entry uses its list index as item id and order
            for (i in items.indices) {
                popupMenu.menu.add(0, i, i, items[i].appName)
            }
        }
    }

    /**
     * Handles clicks for one popup. It holds the same players list and cast session computed in
     * showOptions, so its id checks match the items added there.
     */
    private class MenuClickListener(
        private val players: ArrayList<ExternalPlayerModelClass>,
        private val context: Context,
        private val model: StreamDataModel,
        private val popupMenu: PopupMenu,
        private val menuHost: StreamOptionsMenu,
        private val callback: ActionCallback,
        private val castSession: CastSession?,
        private val type: String
    ) : PopupMenu.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem): Boolean {
            try {
                // Dynamic player items carry ids 0 to n-1. For example, with two players, clicking
                // the second item gives itemId 1 and builds the intent from players[1]'s name and
                // package plus the stream URL.
                if (players.isNotEmpty()) {
                    for (i in players.indices) {
                        if (item.itemId == i) {
                            val intent = Intent(
                                context,
                                PlayExternalPlayerActivity::class.java
                            )
                            intent.putExtra("url", ExternalPlayerLauncher.getStreamUrl(model))
                            intent.putExtra("app_name", players[i].appName)
                            intent.putExtra("package_name", players[i].packageName)
                            // The launch needs AppUtils.isPlaybackAllowed() and the isActive
                            // preference, which counts as true when preferences or the key are
                            // missing. Otherwise the click starts nothing.
                            if (AppUtils.isPlaybackAllowed() && (AppPrefs.sharedPreferences?.getBoolean("isActive", true) ?: true)) {
                                context.startActivity(intent)
                            }
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors while building or starting the intent are printed, and the fixed-id
                // branches below still run.
                e.printStackTrace()
            }

            // Fixed resource ids are checked after the player loop. A click matching no branch
            // falls through to return false.
            when (item.itemId) {
                R.id.catchup -> {
                    context.startActivity(
                        Intent(context, CatchUpActivity::class.java)
                            .putExtra("stream_id", model.streamId)
                    )
                }

                R.id.favoirte -> {
                    // The add result goes straight to the callback: true reports favourite on, and
                    // false reports off alongside an error toast.
                    val added = menuHost.streamDb.addStreams(
                        arrayListOf(model),
                        "favourite"
                    )
                    if (added) {
                        callback.onFavouriteChanged(true)
                        menuHost.toastHelper.showInfoRes(R.string.add_to_fav)
                    } else {
                        callback.onFavouriteChanged(false)
                        menuHost.toastHelper.showErrorRes(R.string.error_on_adding_fav)
                    }
                    // The cache reset runs whether or not the write succeeded.
                    clearCacheForType(menuHost, model.streamType)
                    popupMenu.dismiss()
                }

                R.id.unfavorite -> {
                    // Uses the same keying as playlist removal: seriesId for series, streamId
                    // otherwise.
                    val removed = menuHost.streamDb.removeStream(
                        if (model.streamType == "series") model.seriesId else model.streamId,
                        model.streamType,
                        "favourite"
                    )
                    if (removed) {
                        menuHost.toastHelper.showInfoRes(
                            if ("favourite" == "playlist") R.string.remove_from_playlist
                            else R.string.remove_from_fav
                        )
                        // Success reports the stream as no longer a favourite. Failure reports it
                        // as still a favourite.
                        callback.onFavouriteChanged(false)
                    } else {
                        menuHost.toastHelper.showErrorRes(
                            if ("favourite" == "playlist") R.string.error_add_playlist_data
                            else R.string.error_on_remove_tofav
                        )
                        callback.onFavouriteChanged(true)
                    }
                    clearCacheForType(menuHost, model.streamType)
                    popupMenu.dismiss()
                }

                R.id.add_to_playlist -> {
                    menuHost.playlistManager.addToPlaylist(context, model, null, callback)
                    popupMenu.dismiss()
                }

                R.id.recording -> {
                    // Recording proceeds only when canRecord allows it. A stored status of
                    // "processing" blocks a second recording with an error toast. A missing status
                    // reads as "" and opens the dialog.
                    if (ActivityUtils.canRecord(context)) {
                        if (AppPrefs.sharedPreferences?.getString(
                                "recording_current_status",
                                ""
                            ) == "processing"
                        ) {
                            menuHost.toastHelper.showError("Recording is already in progress")
                        } else {
                            DialogHelper.showRecordingDialog(context, model)
                        }
                    }
                }

                R.id.play_with_mx -> {
                    // MX and VLC launches share the playback gate used for player items. Both
                    // dismiss the popup even when the gate blocks the launch.
                    if (AppUtils.isPlaybackAllowed() && (AppPrefs.sharedPreferences?.getBoolean("isActive", true) ?: true)) {
                        ExternalPlayerLauncher.openExternalPlayer(
                            context,
                            ExternalPlayerLauncher.getStreamUrl(model),
                            "mx"
                        )
                    }
                    popupMenu.dismiss()
                }

                R.id.play_with_vlc -> {
                    if (AppUtils.isPlaybackAllowed() && (AppPrefs.sharedPreferences?.getBoolean("isActive", true) ?: true)) {
                        ExternalPlayerLauncher.openExternalPlayer(
                            context,
                            ExternalPlayerLauncher.getStreamUrl(model),
                            "vlc"
                        )
                    }
                    popupMenu.dismiss()
                }

                R.id.play_with_cast -> {
                    // Passes the session captured when the popup was built, which is null for
                    // series or after a failed lookup.
                    CastLauncher.castStream(
                        context,
                        castSession,
                        model
                    )
                }

                R.id.remove_from_playlist -> {
                    // The removal runs only when the confirmation dialog calls
                    // RemoveFromPlaylistAction.onConfirm. ToggleCallback turns its result into a
                    // plain playlist-changed signal.
                    DialogHelper.showConfirmationDialog(
                        context,
                        null,
                        null,
                        RemoveFromPlaylistAction(
                            menuHost,
                            model,
                            ToggleCallback(callback)
                        )
                    )
                }

                R.id.delete -> {
                    DeleteDialog.show(
                        context,
                        DeleteAction(
                            type,
                            menuHost,
                            model,
                            callback
                        )
                    )
                }
            }
            // false tells PopupMenu the click was not consumed.
            return false
        }

        private class ToggleCallback(
            private val callback: ActionCallback
        ) : ResultCallback {
            /**
             * Ignores inList and always calls onPlaylistChanged, so the caller is notified on
             * success and failure alike.
             */
            override fun onResult(inList: Boolean) {
                callback.onPlaylistChanged()
            }
        }

        private class DeleteAction(
            private val type: String,
            private val outer: StreamOptionsMenu,
            private val model: StreamDataModel,
            private val callback: ActionCallback
        ) : Action {
            /**
             * Series-keyed list types delete by seriesId and all others by streamId. type is the
             * list type from showOptions, not model.streamType. onDeleted fires without checking
             * the delete result.
             */
            override fun onConfirm() {
                if (type == "series" || type == "recent_watch_series") {
                    outer.recentWatchDb.deleteRecentWatch(model.seriesId, type)
                } else {
                    outer.recentWatchDb.deleteRecentWatch(model.streamId, type)
                }
                callback.onDeleted()
            }
        }
    }

    companion object {
        /**
         * Sets the static category list to null for live, movie or series. Any other type, or
         * null, clears nothing.
         */
        private fun clearCacheForType(
            outer: StreamOptionsMenu,
            type: String?
        ) {
            when (type) {
                "live" -> LiveCategoryCache.categories = null
                "movie" -> VodCategoryCache.categories = null
                "series" -> SeriesCategoryCache.categories = null
            }
        }
    }
}
