/*
 * Registers a context-available listener that calls inject; the injected flag lets the cast to
 * SeriesEpisodeActivityInjector and the injectSeriesEpisode call happen only on the first call.
 */
package app.listeners;

import com.velbevel.devplayer.activities.SeriesEpisodeActivity;

public abstract class SeriesEpisodeBaseActivity extends BaseActivity {
   public boolean injected = false;

   public SeriesEpisodeBaseActivity() {
      this.addOnContextAvailableListener(new SeriesEpisodeContextListener(this));
   }

   @Override
   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ((SeriesEpisodeActivityInjector) this.getComponentManager()).injectSeriesEpisode((SeriesEpisodeActivity) this);
      }

   }
}
