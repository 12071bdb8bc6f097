/*
 * Handles a button press in two dialogs, choosing behavior from a kind code fixed at construction
 * and casting the stored activity to the screen that kind expects. Kind 0 closes the
 * external-player screen. Any other kind tries to open the store details page for the player
 * activity's playerPackageName. It tries the market: scheme first and a web URL second, and shows
 * an error toast only when both have no handler.
 */
package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.ExternalPlayerActivity;
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;

import app.checks.NullChecks;
import app.recording.StyledToast;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Held as a plain object, so its run-time type must match the kind: pairing kind 0 with
     * anything but the external-player screen fails with ClassCastException on click.
     */
    public final Object target;

    public DialogClickDispatcher(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                Activity externalPlayerActivity = (ExternalPlayerActivity) target;
                NullChecks.checkParameter(externalPlayerActivity, "this$0");
                externalPlayerActivity.finish();
                return;
            }
            default: {
                PlayExternalPlayerActivity playExternalPlayerActivity = (PlayExternalPlayerActivity) target;
                NullChecks.checkParameter(playExternalPlayerActivity, "this$0");
                try {
                    // With no app registered for the market: scheme this throws
                    // ActivityNotFoundException, which sends control to the web-address attempt
                    // below.
                    playExternalPlayerActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + playExternalPlayerActivity.playerPackageName)));
                } catch (ActivityNotFoundException e) {
                    try {
                        playExternalPlayerActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + playExternalPlayerActivity.playerPackageName)));
                    } catch (ActivityNotFoundException notFound) {
                        String message = notFound.toString();
                        // Reached only when neither address could be handled. The toast shows the
                        // exception text through the application context, so it does not depend on
                        // the player activity's window.
                        StyledToast.makeToast(AppActivity.getAppContext(), message, 3000, 3).show();
                    }
                }
                return;
            }
        }
    }
}
