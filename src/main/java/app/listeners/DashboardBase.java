/*
 * Dashboard activity base that injects its dependencies once, as soon as a context first becomes
 * available.
 */
package app.listeners;

import com.velbevel.devplayer.activities.NewDashboardActivity;

public abstract class DashboardBase extends FullscreenBaseActivity {

    public boolean injected = false;

    public DashboardBase() {
        super();
        addOnContextAvailableListener(new DashboardContextListener(this));
    }

    @Override
    public void inject() {
        // The flag keeps repeated context callbacks from injecting twice.
        if (!injected) {
            injected = true;
            ((NewDashboardInjector) getComponentManager()).inject((NewDashboardActivity) this);
        }
    }
}
