/*
 * Forwards the activity's context-available callback to ClearActivityBase.inject(), which performs
 * its one-time Hilt injection. The context argument is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ClearContextListener implements OnContextAvailableListener
{
    public final ClearActivityBase clearActivity;
    public ClearContextListener(ClearActivityBase clearActivity)
    {
        this.clearActivity=clearActivity;
    }
    @Override
    public void onContextAvailable(Context context)
    {
        clearActivity.inject();
    }
}
