package app.listeners;

import com.velbevel.devplayer.activities.ClearActivity;

public abstract class ClearInjector extends BaseActivity
{
    public boolean injected6=false;
    public ClearInjector()
    {
        addOnContextAvailableListener(new ClearContextListener(this));
    }
    @Override
    public void inject()
    {
        // The flag makes onClear injection happen at most once per activity instance.
        if(!injected6)
        {
            injected6=true;
            ((ClearCallback)generatedComponent()).onClear((ClearActivity)this);
        }
    }
}
