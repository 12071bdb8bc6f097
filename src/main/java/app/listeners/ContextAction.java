package app.listeners;

import android.content.Context;

import app.context.ContextCallback;

public class ContextAction implements ContextCallback {

    public final ActivityHost host;

    public ContextAction(ActivityHost host) {
        this.host = host;
    }

    @Override
    public void onAttach(Context context) {
        // The context is unused; attaching only triggers the host's injection.
        host.inject();
    }
}
