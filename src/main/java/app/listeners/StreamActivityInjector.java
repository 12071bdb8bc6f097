/*
 * Declares one inject method that takes a StreamActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.StreamActivity;

public interface StreamActivityInjector {
  void inject(StreamActivity streamActivity);
}
