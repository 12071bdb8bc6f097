package app.listeners;

import app.component.ComponentHolder;
import app.viewmodel.ViewModelFactoryHelper;

/**
 * Base activity that builds its component manager lazily and injects members once a context is
 * available.
 */
public abstract class HiltBaseActivity extends androidx.appcompat.app.j_2 implements ComponentHolder {
   /**
    * Volatile, so a thread that skips the lock still sees a fully built manager.
    */
   public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
   public final Object lock = new Object();
   public boolean injected = false;

   public HiltBaseActivity() {
      this.z(new MainActivityInjector(this));
   }

   public void inject() {
      // The flag limits injection to one run per instance.
      if (!this.injected) {
         this.injected = true;
         ((SearchTextWatcher) this.getComponentManager()).injectBaseActivity((BaseActivity) this);
      }

   }

   @Override
   public final Object getComponentManager() {
      // Creates the component manager once, with double-checked locking
      if (this.componentManager == null) {
         synchronized (this.lock) {
            if (this.componentManager == null) {
               this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
            }
         }
      }
      return this.componentManager.f();
   }

   @Override
   public androidx.lifecycle.e0_2.b_2 k() {
      return ViewModelFactoryHelper.activityFactory(this, super.k());
   }
}
