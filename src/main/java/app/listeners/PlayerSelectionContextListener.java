package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Triggers injection on the activity base once its context becomes available. Repeated calls have
 * no extra effect, because inject() checks injected.
 */
public class PlayerSelectionContextListener implements OnContextAvailableListener {
    public final PlayerSelectionActivityBase component;

    public PlayerSelectionContextListener(PlayerSelectionActivityBase component) {
        this.component = component;
    }

    @Override
    public void onContextAvailable(Context context) {
        component.inject();
    }
}
