package app.listeners;

import android.content.Context;

import b.b_2;

/**
 * Forwards the a(Context) callback to owner.inject(); the context argument is not used.
 */
public class ActivityLoadCallback implements b_2 {
    public final AddedExternalPlayerBase owner;
    public ActivityLoadCallback(AddedExternalPlayerBase owner) {
        this.owner = owner;
    }
    @Override
    public void a(Context context) {
        owner.inject();
    }
}
