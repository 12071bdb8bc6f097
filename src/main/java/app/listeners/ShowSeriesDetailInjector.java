package app.listeners;

import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;

/**
 * Injection entry point for ShowSeriesDetailActivity, one interface per activity type.
 */
public interface ShowSeriesDetailInjector {
    void inject(ShowSeriesDetailActivity activity);
}
