package app.listeners;

import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;

public abstract class ShowExternalPlayerListActivityBase extends FullscreenBaseActivity
{
    // Hilt generated component injection
    public boolean injected14=false;
    
    public ShowExternalPlayerListActivityBase()
    {
        addOnContextAvailableListener(new ShowExternalPlayerListContextListener(this));
    }
    
    @Override
    public void inject()
    {
        // The flag makes inject() run once; later calls from any listener do nothing.
        if(!injected14)
        {
            injected14=true;
            ((ShowExternalPlayerListActivityInjector)getComponentManager()).inject((ShowExternalPlayerListActivity)this);
        }
    }
}
