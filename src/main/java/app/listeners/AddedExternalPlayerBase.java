/*
 * Activity base that injects itself at most once, by casting its component manager to
 * AddedExternalPlayerInjector.
 */
package app.listeners;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;

public abstract class AddedExternalPlayerBase extends FullscreenBaseActivity {
    public boolean injected = false;

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((AddedExternalPlayerInjector) getComponentManager()).inject((AddedExternalPlayerActivity) this);
        }
    }

    /**
     * Registers a callback, built with this activity, that runs once a context is available.
     */
    public AddedExternalPlayerBase() {
        addOnContextAvailableListener(new ActivityLoadCallback(this));
    }

}
