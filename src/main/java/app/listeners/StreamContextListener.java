/*
 * Forwards the activity's context-available callback to StreamActivityBase.inject(), which
 * performs its one-time Hilt injection. The context argument is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class StreamContextListener implements OnContextAvailableListener
{
    public final StreamActivityBase streamActivity;
    public StreamContextListener(StreamActivityBase streamActivity)
    {
        this.streamActivity=streamActivity;
    }
    @Override
    public void onContextAvailable(Context context)
    {
        streamActivity.inject();
    }
}
