package app.callback;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Called once the activity has a context, before its onCreate body runs.
 */
public interface ContextCallback extends OnContextAvailableListener {
}
