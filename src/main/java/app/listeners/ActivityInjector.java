package app.listeners;

import android.content.Context;

/**
 * Runs the activity's injection when called; the context is ignored.
 */
public class ActivityInjector implements b.b_2 {

    public final InjectableActivity2 injector;

    public ActivityInjector(InjectableActivity2 injector) {
        this.injector = injector;
    }

    @Override
    public void a(Context context) {
        injector.inject();
    }
}
