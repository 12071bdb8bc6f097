/*
 * Base class for the M3U import screen that runs injection when a context first becomes available.
 * The injected flag turns later inject calls into no-ops, so injection happens at most once.
 */
package app.listeners;

import com.velbevel.devplayer.activities.ImportM3uActivity;

public abstract class ImportM3uActivityBase extends FullscreenBaseActivity
{
    public boolean injected;

    public ImportM3uActivityBase() {
        this.injected = false;
        this.addOnContextAvailableListener(new ImportM3uInjectCallback(this));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ImportM3uActivityInjector)this.generatedComponent()).inject((ImportM3uActivity) this);
        }
    }
}
