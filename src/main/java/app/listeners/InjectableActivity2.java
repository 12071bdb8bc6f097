package app.listeners;

import com.velbevel.devplayer.activities.ImportActivity;

public abstract class InjectableActivity2 extends FullscreenBaseActivity {
    public boolean injected7 = false;

    public InjectableActivity2() {
        addOnContextAvailableListener(new ActivityInjector(this));
    }

    @Override
    public void inject() {
        // The flag keeps injection to one run per instance.
        if (!injected7) {
            injected7 = true;
            ImportActivityInjector injector = (ImportActivityInjector) generatedComponent();
            // The cast throws ClassCastException for any subclass that is not an ImportActivity.
            injector.injectImportActivity((ImportActivity) this);
        }
    }
}
