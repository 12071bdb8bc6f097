/*
 * Context-available listener that calls inject on its owning activity, so the owner runs injection
 * as soon as a context exists.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class InjectableCallback implements OnContextAvailableListener {

    public final InjectableBaseActivity owner;

    public InjectableCallback(InjectableBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        owner.inject();
    }
}
