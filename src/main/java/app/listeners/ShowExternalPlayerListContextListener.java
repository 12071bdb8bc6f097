/*
 * Connects the activity's context-available event to its one-time injection.
 * ShowExternalPlayerListActivityBase registers this listener in its constructor, and the base's
 * injected flag turns later calls into no-ops.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Forwards the context-available callback to the wrapped object's inject method.
 */
public class ShowExternalPlayerListContextListener implements OnContextAvailableListener {
   public final ShowExternalPlayerListActivityBase activity;

   public ShowExternalPlayerListContextListener(ShowExternalPlayerListActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      this.activity.inject();
   }
}
