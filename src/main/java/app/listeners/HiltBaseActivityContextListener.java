/*
 * Forwards the context-available callback to HiltBaseActivity.inject, which injects at most once;
 * the Context passed in is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class HiltBaseActivityContextListener implements OnContextAvailableListener {
   public final HiltBaseActivity activity;

   public HiltBaseActivityContextListener(HiltBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      this.activity.inject();
   }
}
