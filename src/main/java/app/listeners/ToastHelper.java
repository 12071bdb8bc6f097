/*
 * Shows a styled toast through the application context, so callers need no activity reference.
 */
package app.listeners;

import com.velbevel.devplayer.activities.AppActivity;

import app.recording.StyledToast;

public final class ToastHelper {
    public static void showToast(String str, int i, int i2) {
        StyledToast.makeToast(AppActivity.getAppContext(), str, i, i2).show();
    }
}
