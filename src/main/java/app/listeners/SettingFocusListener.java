/*
 * Shows the dashboard's setting label only while the watched view holds focus, and hides it
 * otherwise.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.hulktv.R;

import kotlin.jvm.internal.Intrinsics;

public final class SettingFocusListener implements View.OnFocusChangeListener {
    public final NewDashboardActivity activity;

    public SettingFocusListener(NewDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        NewDashboardActivity dashboardActivity = this.activity;
        Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
        TextView textView = (TextView) dashboardActivity.findViewCached(R.id.textSetting);
        // If the label view isn't found, focus changes do nothing.
        if (textView == null) {
            return;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the hidden label takes no layout space.
        textView.setVisibility(hasFocus ? 0 : 8);
    }
}
