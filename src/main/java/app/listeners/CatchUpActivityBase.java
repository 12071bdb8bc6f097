package app.listeners;

import com.velbevel.devplayer.activities.CatchUpActivity;

public abstract class CatchUpActivityBase extends FullscreenBaseActivity
{
    public boolean injected5=false;
    public CatchUpActivityBase()
    {
        addOnContextAvailableListener(new CatchUpContextListener(this));
    }
    @Override
    public void inject()
    {
        // The flag makes CatchUpActivity injection happen at most once per instance.
        if(!injected5)
        {
            injected5=true;
            ((CatchUpInjector)generatedComponent()).inject((CatchUpActivity)this);
        }
    }
}
