/*
 * Declares a single inject method that takes an AddedExternalPlayerActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;

public interface AddedExternalPlayerInjector {

    void inject(AddedExternalPlayerActivity addedExternalPlayerActivity);
}
