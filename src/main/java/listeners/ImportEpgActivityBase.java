package listeners;

import app.listeners.FullscreenBaseActivity;
import app.listeners.ImportEpgActivityInjector;

import com.velbevel.devplayer.activities.ImportEPGActivity;

/**
 * Base of ImportEPGActivity: injects it once through its component. Subclasses must be
 * ImportEPGActivity.
 */
public abstract class ImportEpgActivityBase extends FullscreenBaseActivity {
    public boolean injectedEpg = false;

    @Override
    public void inject() {
        if (!injectedEpg) {
            injectedEpg = true;
            ((ImportEpgActivityInjector) generatedComponent()).injectImportEpgActivity((ImportEPGActivity) this);
        }
    }
}
