package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs InjectableActivity's inject once the activity has a context; inject ignores repeat calls.
 */
public class ActivityComponentInitializer implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityComponentInitializer(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
