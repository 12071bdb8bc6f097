/*
 * Base for StreamActivity. The context-available listener registered in its constructor triggers
 * inject(), and the injected flag keeps Hilt injection to once per instance.
 */
package app.listeners;

import com.velbevel.devplayer.activities.StreamActivity;

public abstract class StreamActivityBase extends FullscreenBaseActivity
{
    public boolean injected=false;
    public StreamActivityBase()
    {
        addOnContextAvailableListener(new StreamContextListener(this));
    }
    @Override
    public void inject()
    {
        if(!injected)
        {
            injected=true;
            ((StreamActivityInjector)generatedComponent()).inject((StreamActivity)this);
        }
    }
}
