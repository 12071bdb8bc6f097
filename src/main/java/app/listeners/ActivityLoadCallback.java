package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Forwards the onContextAvailable(Context) callback to owner.inject(); the context argument is not used.
 */
public class ActivityLoadCallback implements OnContextAvailableListener {
    public final AddedExternalPlayerBase owner;
    public ActivityLoadCallback(AddedExternalPlayerBase owner) {
        this.owner = owner;
    }
    @Override
    public void onContextAvailable(Context context) {
        owner.inject();
    }
}
