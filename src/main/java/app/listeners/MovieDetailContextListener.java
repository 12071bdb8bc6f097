/*
 * Forwards the activity's context-available callback to ShowMovieDetailActivityBase.inject(),
 * which performs its one-time Hilt injection. The context argument is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class MovieDetailContextListener implements OnContextAvailableListener
{
    public final ShowMovieDetailActivityBase movieDetailActivity;
    public MovieDetailContextListener(ShowMovieDetailActivityBase movieDetailActivity)
    {
        this.movieDetailActivity=movieDetailActivity;
    }
    @Override
    public void onContextAvailable(Context context)
    {
        movieDetailActivity.inject();
    }
}
