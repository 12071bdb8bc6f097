/*
 * Base activity that wires itself into Hilt. The constructor registers a listener that calls
 * inject once a context is available, and inject asks the lazily built component for
 * injectBaseActivity. getComponentManager creates one ActivityComponentManager per activity and
 * returns its generated component, and the view-model factory is wrapped so Hilt can supply view
 * models.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.ComponentHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltBaseActivity extends AppCompatActivity implements ComponentHolder {
   /**
    * Volatile so that the unlocked null check sees a fully built manager.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object lock = new Object();
   public boolean injected = false;

   public HiltBaseActivity() {
      this.addOnContextAvailableListener(new HiltBaseActivityContextListener(this));
   }

   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ((BaseActivityInjector) this.getComponentManager()).injectBaseActivity((BaseActivity) this);
      }

   }

   @Override
   public final Object getComponentManager() {
      // Creates the component manager once, with double-checked locking
      if (this.componentManager == null) {
         synchronized (this.lock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
