/*
 * Forwards the activity's context-available event to its inject method, so dependency injection
 * runs as soon as a context exists.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ActivityInjectCallback implements OnContextAvailableListener {
    public final MultiUserBaseActivity activity;

    public ActivityInjectCallback(MultiUserBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
