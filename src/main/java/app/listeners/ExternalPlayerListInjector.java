package app.listeners;

import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;

public abstract class ExternalPlayerListInjector extends FullscreenBaseActivity
{
    // Hilt generated component injection
    public boolean injected14=false;
    
    public ExternalPlayerListInjector()
    {
        addOnContextAvailableListener(new SecondaryActivityInjector(this));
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
