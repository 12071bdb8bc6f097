package app.listeners;

/**
 * Injects members into a BaseActivity; HiltBaseActivity casts its activity component to this.
 */
public interface SearchTextWatcher {
    void injectBaseActivity(BaseActivity activity);
}
