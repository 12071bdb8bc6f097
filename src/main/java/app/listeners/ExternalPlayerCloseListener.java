/*
 * Dialog button handler that finishes the external player activity on any button, since the button
 * index is never read.
 */
package app.listeners;

import android.content.DialogInterface;

import com.velbevel.devplayer.activities.ExternalPlayerActivity;

public final class ExternalPlayerCloseListener implements DialogInterface.OnClickListener {
    public final ExternalPlayerActivity activity;

    public ExternalPlayerCloseListener(ExternalPlayerActivity externalPlayerActivity) {
        this.activity = externalPlayerActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ExternalPlayerActivity activity = this.activity;
        activity.finish();
    }
}
