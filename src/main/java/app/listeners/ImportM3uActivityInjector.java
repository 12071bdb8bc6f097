/*
 * Declares one inject method that takes an ImportM3uActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.ImportM3uActivity;

public interface ImportM3uActivityInjector {
  void inject(ImportM3uActivity importM3uActivity);
}
