/*
 * Base for ShowExternalPlayerListActivity. The context-available listener registered in its
 * constructor triggers inject(), which runs once per instance. The injector is
 * getComponentManager() cast to ShowExternalPlayerListActivityInjector.
 */
package app.listeners;

import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;

public abstract class ShowExternalPlayerListActivityBase extends FullscreenBaseActivity
{
    // Hilt generated component injection
    public boolean injected=false;
    
    public ShowExternalPlayerListActivityBase()
    {
        addOnContextAvailableListener(new ShowExternalPlayerListContextListener(this));
    }
    
    @Override
    public void inject()
    {
        if(!injected)
        {
            injected=true;
            ((ShowExternalPlayerListActivityInjector)getComponentManager()).inject((ShowExternalPlayerListActivity)this);
        }
    }
}
