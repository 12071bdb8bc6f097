package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs the activity's injection when called; the context is ignored.
 */
public class ActivityInjector implements OnContextAvailableListener {

    public final InjectableActivity2 injector;

    public ActivityInjector(InjectableActivity2 injector) {
        this.injector = injector;
    }

    @Override
    public void onContextAvailable(Context context) {
        injector.inject();
    }
}
