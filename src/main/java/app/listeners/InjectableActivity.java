/*
 * Registers a context-available listener in its constructor, and its inject() hands the instance
 * to the component manager's injector.
 */
package app.listeners;

import com.velbevel.devplayer.activities.AccountInfoActivity;

/**
 * Base of {@link AccountInfoActivity} that injects its dependencies once.
 */
public abstract class InjectableActivity extends BaseActivity {
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new ActivityComponentInitializer(this));
    }

    @Override
    public void inject() {
        // The flag is set before injecting, so any later call returns at once.
        if (!injected) {
            injected = true;
            ((AccountInfoInjector) getComponentManager()).inject((AccountInfoActivity) this);
        }
    }
}
