/*
 * Calls SeriesEpisodeBaseActivity.inject when the activity's context becomes available; the
 * Context argument is ignored, and repeat calls do nothing there.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SeriesEpisodeContextListener implements OnContextAvailableListener {
   public final SeriesEpisodeBaseActivity activity;

   public SeriesEpisodeContextListener(SeriesEpisodeBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      this.activity.inject();
   }
}
