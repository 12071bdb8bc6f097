package app.listeners;

import com.velbevel.devplayer.activities.SeriesEpisodeActivity;

/**
 * Injection entry point for SeriesEpisodeActivity; ActivityComponentImpl sets its
 * streamOptionsMenu.
 */
public interface SeriesEpisodeActivityInjector
{
    void injectSeriesEpisode(SeriesEpisodeActivity activity);
}
