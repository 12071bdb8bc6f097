/*
 * Handles two taps on the series detail screen by the mode fixed at construction. Mode 0 goes back
 * through the activity's dispatcher, and any other mode opens the episode list for the current
 * series.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.velbevel.devplayer.activities.SeriesEpisodeActivity;
import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;

public final class SeriesDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final ShowSeriesDetailActivity activity;

    public SeriesDetailClickListener(ShowSeriesDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ComponentActivity showSeriesDetailActivity = activity;
                showSeriesDetailActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                ShowSeriesDetailActivity detailActivity = activity;
                Intent intent = new Intent(detailActivity, SeriesEpisodeActivity.class);
                // The episode screen receives the activity's streamModel under the "model" extra.
                // The value is read at click time, so the model current at that moment is the one
                // passed on, null included.
                intent.putExtra("model", detailActivity.streamModel);
                detailActivity.startActivity(intent);
        }
    }
}
