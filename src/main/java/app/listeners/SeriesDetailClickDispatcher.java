/*
 * Handles two clicks on the series detail screen, chosen by a kind code fixed at construction.
 * Kind 0 plays the series trailer when the screen's stream model holds a non-empty trailer value,
 * passing it to the trailer player under the youtube_trailer extra. Otherwise kind 0 shows a
 * no-trailer toast. Any other kind hands control to the screen's loadDetails.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;
import com.velbevel.devplayer.activities.YouTubePlayerActivity;
import com.velbevel.devplayer.models.StreamDataModel;
import com.velbevel.hulktv.R;

import app.checks.NullChecks;
import app.recording.StyledToast;

public final class SeriesDetailClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final ShowSeriesDetailActivity activity;

    public SeriesDetailClickDispatcher(ShowSeriesDetailActivity showSeriesDetailActivity, int kind) {
        this.kind = kind;
        this.activity = showSeriesDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ShowSeriesDetailActivity showSeriesDetailActivity = (ShowSeriesDetailActivity) activity;
                NullChecks.checkParameter(showSeriesDetailActivity, "this$0");
                StreamDataModel streamDataModel = showSeriesDetailActivity.streamModel;
                // A missing model and a missing trailer both yield null here, so either one ends
                // in the toast branch. An empty string reaches the toast too, through the length
                // check below.
                String trailer = streamDataModel != null ? streamDataModel.youtubeTrailer : null;
                if (trailer != null && trailer.length() != 0) {
                    Intent intent = new Intent(showSeriesDetailActivity, YouTubePlayerActivity.class);
                    // The extra key must match the one the trailer player reads; the same key is
                    // used by the movie detail branch in ViewClickDispatcher.
                    intent.putExtra("youtube_trailer", trailer);
                    showSeriesDetailActivity.startActivity(intent);
                    return;
                } else {
                    String string = showSeriesDetailActivity.getString(R.string.no_trailer_error);
                    StyledToast.makeToast(AppActivity.getAppContext(), string, 3000, 3).show();
                    return;
                }
            }
            default: {
                ShowSeriesDetailActivity seriesDetailActivity = (ShowSeriesDetailActivity) activity;
                NullChecks.checkParameter(seriesDetailActivity, "this$0");
                // All work for this kind lives in the activity; the listener keeps no state beyond
                // its kind and activity.
                seriesDetailActivity.loadDetails();
                return;
            }
        }
    }
}
