/*
 * Forwards each context-available callback to its ImportActivityBase's inject(), whose flag lets
 * injection run only on the first call.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ImportContextListener implements OnContextAvailableListener {

    public final ImportActivityBase injector;

    public ImportContextListener(ImportActivityBase injector) {
        this.injector = injector;
    }

    @Override
    public void onContextAvailable(Context context) {
        injector.inject();
    }
}
