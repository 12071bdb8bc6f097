package app.listeners;

import com.velbevel.devplayer.activities.ImportActivity;

/**
 * ImportActivityBase casts its component to this type before injecting.
 */
public interface ImportActivityInjector {
    void injectImportActivity(ImportActivity importActivity);
}
