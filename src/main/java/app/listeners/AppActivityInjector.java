package app.listeners;

import com.velbevel.devplayer.activities.AppActivity;

/**
 * Injects members into an AppActivity; GeneratedComponentBase (AppComponent's base) implements this
 * interface.
 */
public interface AppActivityInjector {
   void inject(AppActivity activity);
}
