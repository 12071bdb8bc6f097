package app.listeners;

/**
 * Injects members into a BaseActivity; HiltBaseActivity casts its activity component to this.
 */
public interface BaseActivityInjector {
    void injectBaseActivity(BaseActivity activity);
}
