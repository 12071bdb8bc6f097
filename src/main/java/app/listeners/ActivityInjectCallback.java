package app.listeners;

import android.content.Context;

import app.context.ContextCallback;

/**
 * Runs the activity's inject step when a context attaches. MultiUserBaseActivity.inject ignores
 * repeat calls.
 */
public class ActivityInjectCallback implements ContextCallback {
    public final MultiUserBaseActivity activity;

    public ActivityInjectCallback(MultiUserBaseActivity activity) {
        this.activity = activity;
    }

    @Override // app.context.ContextCallback
    public void onAttach(Context context) {
        this.activity.inject();
    }
}
