package app.listeners;

import android.content.Context;

import app.callback.ContextCallback;

/**
 * Runs HiltBaseActivity's inject once a context is available; inject ignores repeat calls.
 */
public class MainActivityInjector implements ContextCallback {
   public final HiltBaseActivity activity;

   public MainActivityInjector(HiltBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      this.activity.inject();
   }
}
