package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs ImportM3uActivityBase's inject once the activity has a context; inject ignores repeat calls.
 */
public class ImportM3uInjectCallback implements OnContextAvailableListener {
    public final ImportM3uActivityBase activity;

    public ImportM3uInjectCallback(ImportM3uActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
