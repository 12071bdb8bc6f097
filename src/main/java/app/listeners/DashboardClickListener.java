/*
 * Routes dashboard taps by the mode fixed at construction. Mode 0 has the activity's
 * StreamCatViewModel load categories with "all", mode 1 opens the recording screen and every other
 * mode opens settings.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.devplayer.activities.NewSettingsActivity;
import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.devplayer.viewmodels.StreamCatViewModel;

public final class DashboardClickListener implements View.OnClickListener {
    public final int mode;
    public final NewDashboardActivity activity;

    public DashboardClickListener(NewDashboardActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                NewDashboardActivity activity2 = activity;
                ((StreamCatViewModel) activity2.viewModel.getValue()).loadCategories(activity2, "all");
                break;
            case 1:
                Activity activity3 = activity;
                activity3.startActivity(new Intent(activity3, RecordingActivity.class));
                break;
            default:
                Activity activity4 = activity;
                activity4.startActivity(new Intent(activity4, NewSettingsActivity.class));
        }
    }
}
