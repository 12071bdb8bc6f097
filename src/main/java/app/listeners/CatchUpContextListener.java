package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class CatchUpContextListener implements OnContextAvailableListener
{
    public final CatchUpInjector2 catchUpActivity;
    public CatchUpContextListener(CatchUpInjector2 catchUpActivity)
    {
        this.catchUpActivity=catchUpActivity;
    }
    @Override
    public void onContextAvailable(Context context)
    {
        // Delegates to inject(), whose flag makes a repeated context callback harmless.
        catchUpActivity.inject();
    }
}
