package app.listeners;

import com.velbevel.devplayer.activities.ParentalControlActivity;

/**
 * Injects members into a ParentalControlActivity; ActivityComponentBase implements this interface.
 */
public interface ParentalControlInjector {
   void inject(ParentalControlActivity activity);
}
