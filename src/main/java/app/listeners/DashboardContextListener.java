/*
 * Calls inject on its owner once the component reports that a context is available, so injection
 * waits for that context.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class DashboardContextListener implements OnContextAvailableListener {
    public final SecondaryInjectable owner;

    public DashboardContextListener(SecondaryInjectable owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.owner.inject();
    }
}
