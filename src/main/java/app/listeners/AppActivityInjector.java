package app.listeners;

import com.velbevel.devplayer.activities.AppActivity;

/**
 * Injects members into an AppActivity; AppComponentBase implements this interface.
 */
public interface AppActivityInjector {
   void inject(AppActivity activity);
}
