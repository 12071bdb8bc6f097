/*
 * Declares one inject method that takes a ShowExternalPlayerListActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;

public interface ShowExternalPlayerListActivityInjector {
  void inject(ShowExternalPlayerListActivity showExternalPlayerListActivity);
}
