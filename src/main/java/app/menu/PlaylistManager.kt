package app.menu

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.ActionCallback
import app.common.StreamType
import app.parental.AppPrefs
import app.parental.MovieDao
import app.recording.DialogHelper
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R
import kotlin.jvm.internal.Ref

/**
 * The local side of the stream screens (the "local repo" the components build): the content store,
 * its toasts, and the user's playlists: the options (create one, see them), the list of the
 * profile's playlists of the stream's type and the create dialog.
 */
class PlaylistManager(@JvmField val dbHelper: MovieDao, @JvmField val toaster: ToastHelper) {

    fun addToPlaylist(context: Context, model: StreamDataModel, streamType: StreamType?, callback: ActionCallback) =
        showPlaylistOptions(context, model, streamType, callback)

    fun showPlaylistOptions(context: Context, model: StreamDataModel, streamType: StreamType?, callback: ActionCallback) {
        val dialog = DialogHelper.createDialog(context, R.layout.playlist_options_dialog)
        dialog.findViewById<View>(R.id.btn_create_playlist).setOnClickListener {
            dialog.dismiss()
            val create = DialogHelper.createDialog(context, R.layout.create_playlist_dialog)
            create.findViewById<View>(R.id.btn_positive).setOnClickListener(CreatePlaylistClickListener(
                create.findViewById<EditText>(R.id.et_name), context, this, create, model, Ref.ObjectRef<String?>().apply { element = model.streamType }, streamType, callback))
            create.findViewById<View>(R.id.btn_negative).setOnClickListener(StreamConfirmClickListener(create, this, context, model, streamType, callback))
            create.show()
        }
        dialog.findViewById<View>(R.id.btn_playlists).setOnClickListener {
            dialog.dismiss()
            showPlaylists(context, model, streamType, callback)
        }
        dialog.show()
    }

    /** The profile's playlists of the stream's type, by name; back goes to the options. */
    fun showPlaylists(context: Context, model: StreamDataModel, streamType: StreamType?, callback: ActionCallback) {
        val dialog = DialogHelper.createDialog(context, R.layout.playlists_dialog)
        val names = dialog.findViewById<LinearLayout>(R.id.ll_playlists)
        dbHelper.readableDatabase.rawQuery("SELECT category_name FROM table_playlist_categories WHERE userid = ? AND category_type = ? ORDER BY id",
            arrayOf(AppPrefs.prefs?.getString("userId", "-1") ?: "-1", model.streamType ?: "")).use {
            while (it.moveToNext()) names.addView(TextView(context).apply { text = it.getString(0) })
        }
        dialog.findViewById<View>(R.id.btn_negative).setOnClickListener(DismissStreamClickListener(dialog, this, context, model, streamType, callback))
        dialog.show()
    }
}
