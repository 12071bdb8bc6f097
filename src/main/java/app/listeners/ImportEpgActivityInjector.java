/*
 * Declares the hook a component implements to inject ImportEPGActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.ImportEPGActivity;

public interface ImportEpgActivityInjector {
    void injectImportEpgActivity(ImportEPGActivity importEPGActivity);
}
