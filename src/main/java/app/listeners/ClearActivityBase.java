package app.listeners;

import com.velbevel.devplayer.activities.ClearActivity;

public abstract class ClearActivityBase extends BaseActivity
{
    public boolean injected=false;
    public ClearActivityBase()
    {
        addOnContextAvailableListener(new ClearContextListener(this));
    }
    @Override
    public void inject()
    {
        // The flag makes ClearActivity injection happen at most once per activity instance.
        if(!injected)
        {
            injected=true;
            ((ClearActivityInjector)generatedComponent()).inject((ClearActivity)this);
        }
    }
}
