package app.listeners;

import android.content.Context;

import app.callback.ContextCallback;

/**
 * Runs HiltBaseActivity's inject once a context is available; inject ignores repeat calls.
 */
public class HiltBaseActivityContextListener implements ContextCallback {
   public final HiltBaseActivity activity;

   public HiltBaseActivityContextListener(HiltBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      this.activity.inject();
   }
}
