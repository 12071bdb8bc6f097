package app.context;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Called once the activity has a context (attached), before its onCreate body runs.
 */
public interface ContextCallback extends OnContextAvailableListener {
    void onAttach(Context context);

    @Override
    default void onContextAvailable(Context context) {
        onAttach(context);
    }
}
