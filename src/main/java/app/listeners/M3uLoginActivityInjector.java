package app.listeners;

import com.velbevel.devplayer.activities.M3uLoginActivity;

/**
 * Injection entry point for M3uLoginActivity; InjectableBaseActivity casts the activity component to
 * it.
 */
public interface M3uLoginActivityInjector {
    void injectM3uLoginActivity(M3uLoginActivity activity);
}
