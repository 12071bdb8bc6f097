/*
 * Forwards the activity's context-available callback to CatchUpActivityBase.inject(), which
 * performs its one-time Hilt injection. The context argument is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class CatchUpContextListener implements OnContextAvailableListener
{
    public final CatchUpActivityBase catchUpActivity;
    public CatchUpContextListener(CatchUpActivityBase catchUpActivity)
    {
        this.catchUpActivity=catchUpActivity;
    }
    @Override
    public void onContextAvailable(Context context)
    {
        catchUpActivity.inject();
    }
}
