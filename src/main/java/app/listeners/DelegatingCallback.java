/*
 * Forwards the context-available event to the activity's inject(), so injection runs once the
 * activity has a context.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class DelegatingCallback implements OnContextAvailableListener {
    public final InjectableActivity delegate;

    public DelegatingCallback(InjectableActivity delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onContextAvailable(Context context) {
        delegate.inject();
    }

}
