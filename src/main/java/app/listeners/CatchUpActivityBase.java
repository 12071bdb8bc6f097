/*
 * Base for CatchUpActivity. The listener registered in its constructor calls inject() once the
 * context is available, and the injected flag limits Hilt injection to once per instance.
 */
package app.listeners;

import com.velbevel.devplayer.activities.CatchUpActivity;

public abstract class CatchUpActivityBase extends FullscreenBaseActivity
{
    public boolean injected=false;
    public CatchUpActivityBase()
    {
        addOnContextAvailableListener(new CatchUpContextListener(this));
    }
    @Override
    public void inject()
    {
        if(!injected)
        {
            injected=true;
            ((CatchUpInjector)generatedComponent()).inject((CatchUpActivity)this);
        }
    }
}
