package app.listeners;

import com.velbevel.devplayer.activities.ClearActivity;

/**
 * Injection entry point for ClearActivity, one interface per activity type.
 */
public interface ClearActivityInjector {
    void inject(ClearActivity activity);
}
