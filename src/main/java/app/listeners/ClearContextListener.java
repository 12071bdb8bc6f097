package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ClearContextListener implements OnContextAvailableListener
{
    public final ClearInjector clearActivity;
    public ClearContextListener(ClearInjector clearActivity)
    {
        this.clearActivity=clearActivity;
    }
    @Override
    public void onContextAvailable(Context context)
    {
        // Delegates to inject(), whose flag makes a repeated context callback harmless.
        clearActivity.inject();
    }
}
