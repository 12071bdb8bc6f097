/*
 * Focus listener for the dashboard that shows the cached recording label while the watched view
 * has focus and hides it when focus leaves.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.hulktv.R;

public final class DashboardFocusListener implements View.OnFocusChangeListener {

    public final NewDashboardActivity activity;

    public DashboardFocusListener(NewDashboardActivity newDashboardActivity) {
        this.activity = newDashboardActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean bl) {
        NewDashboardActivity activity = this.activity;
        TextView recordingText = (TextView) activity.findCachedViewById(R.id.textRecording);
        if (recordingText != null) {
            // 0 is View.VISIBLE and 8 is View.GONE; when the label is not found it is skipped, so
            // a focus change never fails on it.
            recordingText.setVisibility(bl ? 0 : 8);
        }
    }
}
