/*
 * Runs ShowSeriesDetailActivity's member injection once the activity first has a context. The
 * constructor registers SeriesDetailContextListener, which calls inject(). inject() then casts the
 * generated component to ShowSeriesDetailInjector, so that component must implement it.
 */
package app.listeners;

import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;

public abstract class ShowSeriesDetailActivityBase extends BaseActivity
{
    public boolean injected=false;
    public ShowSeriesDetailActivityBase()
    {
        addOnContextAvailableListener(new SeriesDetailContextListener(this));
    }
    @Override
    public void inject()
    {
        // The flag makes ShowSeriesDetailActivity injection happen at most once per activity
        // instance.
        if(!injected)
        {
            injected=true;
            ((ShowSeriesDetailInjector)generatedComponent()).inject((ShowSeriesDetailActivity)this);
        }
    }
}
