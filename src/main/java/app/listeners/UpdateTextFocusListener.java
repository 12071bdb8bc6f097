/*
 * Shows the dashboard's update text while the watched view has focus and hides it when focus is
 * lost.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.hulktv.R;

public final class UpdateTextFocusListener implements View.OnFocusChangeListener {
    public final NewDashboardActivity dashboard;

    public UpdateTextFocusListener(NewDashboardActivity newDashboardActivity) {
        this.dashboard = newDashboardActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        NewDashboardActivity activity = this.dashboard;
        TextView textView = (TextView) activity.findCachedView(R.id.textUpdate);
        // If the layout has no update text view, there is nothing to toggle.
        if (textView == null) {
            return;
        }
        // 0 is VISIBLE and 8 is GONE, so the hidden text takes no layout space.
        textView.setVisibility(z ? 0 : 8);
    }
}
