package app.listeners;

import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;

/**
 * Receives the series detail screen the details are shown on.
 */
public interface SeriesDetailCallback {
    void showDetail(ShowSeriesDetailActivity activity);
}
