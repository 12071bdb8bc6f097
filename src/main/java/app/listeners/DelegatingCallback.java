package app.listeners;

import android.content.Context;

import app.context.ContextCallback;

/**
 * Ignores the given context and only asks the delegate to inject itself when a context is
 * attached.
 */
public class DelegatingCallback implements ContextCallback {
    public final InjectableActivity delegate;

    public DelegatingCallback(InjectableActivity delegate) {
        this.delegate = delegate;
    }

    @Override // app.context.ContextCallback
    public void onAttach(Context context) {
        delegate.inject();
    }

}
