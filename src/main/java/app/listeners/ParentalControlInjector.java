package app.listeners;

import com.velbevel.devplayer.activities.ParentalControlActivity;

/**
 * Injects members into a ParentalControlActivity; AppComponentBase implements this interface.
 */
public interface ParentalControlInjector {
   void inject(ParentalControlActivity activity);
}
