/*
 * Injects the M3U login screen's dependencies once: the constructor registers a context-available
 * callback, and inject() sets a flag first so that repeated calls do nothing.
 */
package app.listeners;

import com.velbevel.devplayer.activities.M3uLoginActivity;

public abstract class InjectableBaseActivity extends FullscreenBaseActivity {
    public boolean injected;

    public InjectableBaseActivity() {
        injected = false;
        addOnContextAvailableListener(new InjectableCallback(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((M3uLoginActivityInjector) generatedComponent()).injectM3uLoginActivity((M3uLoginActivity) this);
        }
    }
}
