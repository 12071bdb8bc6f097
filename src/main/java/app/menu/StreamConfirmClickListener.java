/*
 * Confirming in the playlist dialog hides it and returns control to the owner's playlist options
 * for the captured stream model, stream type and callback, the same steps
 * DismissStreamClickListener takes.
 */
package app.menu;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velbevel.devplayer.models.StreamDataModel;

import app.callbacks.ActionCallback;
import app.common.StreamType;

public final class StreamConfirmClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final PlaylistManager owner;
    public final Context context;
    public final StreamDataModel model;
    public final StreamType streamType;
    public final ActionCallback callback;

    public StreamConfirmClickListener(Dialog dialog, PlaylistManager owner, Context context, StreamDataModel model, StreamType streamType, ActionCallback callback) {
        this.dialog = dialog;
        this.owner = owner;
        this.context = context;
        this.model = model;
        this.streamType = streamType;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is hidden before the options appear, so it is not dismissed and its object
        // still exists.
        dialog.hide();
        owner.showPlaylistOptions(context, model, streamType, callback);
    }
}
