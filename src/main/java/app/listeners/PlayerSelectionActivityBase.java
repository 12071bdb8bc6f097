package app.listeners;

import com.velbevel.devplayer.activities.PlayerSelectionActivity;

/**
 * Base for the player selection activity. injected limits injection to one call per instance.
 */
public abstract class PlayerSelectionActivityBase extends BaseActivity {

    public boolean injected = false;

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((PlayerSelectionInjector) getComponentManager()).injectPlayerSelection((PlayerSelectionActivity) this);
        }
    }

    public PlayerSelectionActivityBase() {
        // The listener calls inject() once a context is available, because injection cannot run
        // inside the constructor.
        addOnContextAvailableListener(new PlayerSelectionContextListener(this));
    }

}
