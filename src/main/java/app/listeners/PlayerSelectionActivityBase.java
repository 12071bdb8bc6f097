package app.listeners;

import com.velbevel.devplayer.activities.PlayerSelectionActivity;

/**
 * Base for the player selection activity. injected13 limits injection to one call per instance.
 */
public abstract class PlayerSelectionActivityBase extends BaseActivity {

    public boolean injected13 = false;

    @Override
    public void inject() {
        if (!injected13) {
            injected13 = true;
            ((PlayerSelectionInjector) getComponentManager()).injectPlayerSelection((PlayerSelectionActivity) this);
        }
    }

    public PlayerSelectionActivityBase() {
        // The listener calls inject() once a context is available, because injection cannot run
        // inside the constructor.
        addOnContextAvailableListener(new PlayerSelectionContextListener(this));
    }

}
