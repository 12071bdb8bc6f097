/*
 * Base activity that creates its Hilt ActivityComponentManager lazily on first use and routes the
 * default view-model factory through Hilt. Its constructor registers the edit-profile injection
 * listener, which runs when the context becomes available.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class GeneratedActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object>
{
    // Hilt generated component injection
    public volatile ActivityComponentManager componentManager;
    /**
     * Guards only the creation of componentManager.
     */
    public final Object componentLock=new Object();
    /**
     * Set by EditProfileContextListener once its injection has run, so the injection happens only
     * once.
     */
    public boolean editProfileReady=false;
    public GeneratedActivityBase()
    {
        addOnContextAvailableListener(new EditProfileContextListener(this));
    }
    @Override
    public final Object generatedComponent()
    {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built manager, and the second check inside the lock stops two threads from each creating
        // one.
        if(componentManager==null)
        {
            synchronized(componentLock)
            {
                if(componentManager==null)
                {
                    componentManager=new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        ViewModelProvider.Factory defaultFactory;
        defaultFactory=super.getDefaultViewModelProviderFactory();
        // Hilt wraps the default factory, so view models Hilt knows come from its bindings and the
        // rest fall back to the default.
        return DefaultViewModelFactories.getActivityFactory(this,defaultFactory);
    }
}
