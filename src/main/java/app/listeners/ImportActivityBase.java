/*
 * Registers a context listener at construction; once a Context exists, inject() casts the
 * component to ImportActivityInjector and injects this ImportActivity at most once, guarded by the
 * injected flag.
 */
package app.listeners;

import com.velbevel.devplayer.activities.ImportActivity;

public abstract class ImportActivityBase extends FullscreenBaseActivity {
    public boolean injected = false;

    public ImportActivityBase() {
        addOnContextAvailableListener(new ImportContextListener(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ImportActivityInjector injector = (ImportActivityInjector) generatedComponent();
            injector.injectImportActivity((ImportActivity) this);
        }
    }
}
