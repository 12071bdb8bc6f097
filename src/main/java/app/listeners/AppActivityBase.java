/*
 * Application base that owns the Hilt application component manager. It injects the AppActivity
 * once in onCreate, before the base class's own onCreate runs.
 */
package app.listeners;

import app.base.BaseApplication;
import app.di.ComponentHolder;
import com.velbevel.devplayer.activities.AppActivity;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class AppActivityBase extends BaseApplication implements ComponentHolder {
    /**
     * Hilt's manager calls this supplier on the first generatedComponent() call and reuses the
     * resulting component after that.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(new ApplicationContextModule(AppActivityBase.this), null);
        }
    });
    public boolean injected = false;

    @Override
    public final Object getComponentManager() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((AppActivityInjector) getComponentManager()).inject((AppActivity) this);
        }
        // Runs after injection, so injected fields are already set when the base onCreate runs.
        super.onCreate();
    }
}
