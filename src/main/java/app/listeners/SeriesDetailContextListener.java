/*
 * Forwards the activity's context-available callback to ShowSeriesDetailActivityBase.inject(),
 * which performs its one-time Hilt injection. The context argument is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SeriesDetailContextListener implements OnContextAvailableListener
{
    public final ShowSeriesDetailActivityBase seriesDetailActivity;
    public SeriesDetailContextListener(ShowSeriesDetailActivityBase seriesDetailActivity)
    {
        this.seriesDetailActivity=seriesDetailActivity;
    }
    @Override
    public void onContextAvailable(Context context)
    {
        seriesDetailActivity.inject();
    }
}
