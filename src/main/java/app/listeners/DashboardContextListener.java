package app.listeners;

import android.content.Context;

import app.context.ContextCallback;

/**
 * Calls the owner's inject when a context attaches. Guarding against repeat calls is left to the
 * owner.
 */
public class DashboardContextListener implements ContextCallback {
    public final SecondaryInjectable owner;

    public DashboardContextListener(SecondaryInjectable owner) {
        this.owner = owner;
    }

    @Override // app.context.ContextCallback
    public void onAttach(Context context) {
        this.owner.inject();
    }
}
