package app.listeners;

import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;

public abstract class SeriesDetailInjector extends BaseActivity
{
    public boolean injected16=false;
    public SeriesDetailInjector()
    {
        addOnContextAvailableListener(new SeriesDetailContextListener(this));
    }
    @Override
    public void inject()
    {
        // The flag makes ShowSeriesDetailActivity injection happen at most once per activity
        // instance.
        if(!injected16)
        {
            injected16=true;
            ((SeriesDetailCallback)generatedComponent()).showDetail((ShowSeriesDetailActivity)this);
        }
    }
}
