/*
 * Base activity that registers a ContextAction listener when constructed; inject() hands this
 * activity, cast to ParentalControlActivity, to the component injector on its first call only.
 */
package app.listeners;

import com.velbevel.devplayer.activities.ParentalControlActivity;

public abstract class InjectOnceActivity extends FullscreenBaseActivity {
  public boolean injected = false;
  public InjectOnceActivity() {
    addOnContextAvailableListener(new ContextAction(this));
  }
  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((ParentalControlInjector) getComponentManager()).inject((ParentalControlActivity) this);
    }
  }
}
