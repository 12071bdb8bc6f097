package app.listeners;

import android.content.Context;

import app.callback.ContextCallback;

/**
 * Forwards the context-available callback to the wrapped object's inject method.
 */
public class ShowExternalPlayerListContextListener implements ContextCallback {
   public final ShowExternalPlayerListActivityBase activity;

   public ShowExternalPlayerListContextListener(ShowExternalPlayerListActivityBase activity) {
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      this.activity.inject();
   }
}
