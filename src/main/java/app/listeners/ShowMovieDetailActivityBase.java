/*
 * Base for ShowMovieDetailActivity. The context-available listener registered in its constructor
 * triggers inject(), and the injected flag keeps Hilt injection to once per instance.
 */
package app.listeners;

import com.velbevel.devplayer.activities.ShowMovieDetailActivity;

public abstract class ShowMovieDetailActivityBase extends BaseActivity
{
    public boolean injected=false;
    public ShowMovieDetailActivityBase()
    {
        addOnContextAvailableListener(new MovieDetailContextListener(this));
    }
    @Override
    public void inject()
    {
        if(!injected)
        {
            injected=true;
            ((ShowMovieDetailInjector)generatedComponent()).inject((ShowMovieDetailActivity)this);
        }
    }
}
