/*
 * Registers a context-available listener that runs inject, which the injected flag limits to one
 * call handing this activity to the component's injectBackUpActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.BackUpActivity;

public abstract class BackUpBaseActivity extends FullscreenBaseActivity {
   public boolean injected = false;

   public BackUpBaseActivity() {
      this.addOnContextAvailableListener(new BackUpContextListener(this));
   }

   @Override
   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ((BackUpActivityInjector) this.getComponentManager()).injectBackUpActivity((BackUpActivity) this);
      }

   }
}
