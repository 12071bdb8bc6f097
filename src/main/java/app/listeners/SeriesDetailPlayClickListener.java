/*
 * Click handler for the series detail screen. Action 0 plays the series' episodes for the current
 * season through the player launcher, and any other action reloads the screen's details.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.parental.AppPrefs;
import app.recording.AppUtils;
import app.recording.ExternalPlayerLauncher;

import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;
import com.velbevel.devplayer.models.StreamDataModel;

public final class SeriesDetailPlayClickListener implements View.OnClickListener {
    public final int action;
    public final ShowSeriesDetailActivity activity;

    public SeriesDetailPlayClickListener(ShowSeriesDetailActivity showSeriesDetailActivity, int i) {
        this.action = i;
        this.activity = showSeriesDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShowSeriesDetailActivity detail = this.activity;
        switch (this.action) {
            case 0:
                StreamDataModel streamDataModel = detail.streamModel;
                // Without a loaded series model or a network connection, the click is ignored
                // silently.
                if (streamDataModel == null || !AppUtils.isNetworkAvailable()) {
                    return;
                }
                SharedPreferences prefs = AppPrefs.preferences;
                // An "isActive" value of false blocks playback; a missing preferences object or
                // key allows it.
                if (prefs != null ? prefs.getBoolean("isActive", true) : true) {
                    ExternalPlayerLauncher.launchSeries(detail, streamDataModel, detail.getEpisodes(), detail.getSeasonNumber());
                    return;
                }
                return;
            // Any nonzero action reloads the details instead of playing.
            default:
                detail.loadDetails();
                return;
        }
    }
}
