/*
 * Forwards the activity's context-available callback to BackUpBaseActivity.inject, so member
 * injection happens once a context exists; the Context argument is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class BackUpContextListener implements OnContextAvailableListener {
   public final BackUpBaseActivity activity;

   public BackUpContextListener(BackUpBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      this.activity.inject();
   }
}
