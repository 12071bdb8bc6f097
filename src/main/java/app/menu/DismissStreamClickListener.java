/*
 * Hides the playlist dialog and sends the user back to the owner's playlist options for the stream
 * model, stream type and callback captured at construction.
 */
package app.menu;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velbevel.devplayer.models.StreamDataModel;

import app.callbacks.ActionCallback;
import app.common.StreamType;

public final class DismissStreamClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final PlaylistManager owner;
    public final Context context;
    public final StreamDataModel model;
    public final StreamType streamType;
    public final ActionCallback callback;

    public DismissStreamClickListener(Dialog dialog, PlaylistManager owner, Context context, StreamDataModel model, StreamType streamType, ActionCallback callback) {
        this.dialog = dialog;
        this.owner = owner;
        this.context = context;
        this.model = model;
        this.streamType = streamType;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // hide() keeps the dialog object and makes its window invisible, unlike dismiss(), and it
        // runs before the options are shown.
        dialog.hide();
        owner.showPlaylistOptions(context, model, streamType, callback);
    }
}
