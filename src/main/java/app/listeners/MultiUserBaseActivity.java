/*
 * Registers an inject callback at construction so that injection runs once a context exists. The
 * injected flag limits it to one run, and the cast in inject requires the concrete class to be
 * MultiUserActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.MultiUserActivity;

public abstract class MultiUserBaseActivity extends BaseActivity {
    public boolean injected = false;

    public MultiUserBaseActivity() {
        addOnContextAvailableListener(new ActivityInjectCallback(this));
    }

    @Override
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((MultiUserInjector) getComponentManager()).inject((MultiUserActivity) this);
    }
}
