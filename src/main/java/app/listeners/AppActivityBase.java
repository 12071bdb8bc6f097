package app.listeners;

import app.base.BaseApplication;
import app.di.ComponentHolder;
import com.velbevel.devplayer.activities.AppActivity;
import dagger.hilt.android.internal.managers.d_2;
import dagger.hilt.android.internal.managers.e_2;

/**
 * Application base that injects its component before super.onCreate(), so injected fields are set
 * before the base application's own startup runs.
 */
public abstract class AppActivityBase extends BaseApplication implements ComponentHolder {
    public final d_2 componentManager = new d_2(new e_2() {
    });
    public boolean injected = false;

    @Override
    public final Object getComponentManager() {
        return componentManager.f();
    }

    @Override
    public void onCreate() {
        // Guards injection so it runs at most once per instance, even if onCreate is entered
        // again.
        if (!injected) {
            injected = true;
            ((AppActivityInjector) getComponentManager()).inject((AppActivity) this);
        }
        super.onCreate();
    }
}
