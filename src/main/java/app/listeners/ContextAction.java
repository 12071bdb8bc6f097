/*
 * Bridges the activity's context-available callback to its host: when the context becomes
 * available, onContextAvailable calls host.inject() and ignores the context it is given.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextAction implements OnContextAvailableListener {

    public final ActivityHost host;

    public ContextAction(ActivityHost host) {
        this.host = host;
    }

    @Override
    public void onContextAvailable(Context context) {
        host.inject();
    }
}
