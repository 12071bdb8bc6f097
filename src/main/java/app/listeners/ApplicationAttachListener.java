/*
 * Calls inject on the held SecondaryInjectable each time the OnContextAvailableListener callback
 * fires. The supplied Context is not passed on.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ApplicationAttachListener implements OnContextAvailableListener {
    public final SecondaryInjectable application;

    public ApplicationAttachListener(SecondaryInjectable application) {
        this.application = application;
    }

    @Override
    public void onContextAvailable(Context context) {
        application.inject();
    }
}
