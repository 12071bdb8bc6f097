/*
 * Shows the textSwitchAccount label, set to the logout string, only while the listened view has
 * focus; a missing label is skipped.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.hulktv.R;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchAccountFocusListener implements View.OnFocusChangeListener {
    public final NewDashboardActivity activity;
    public SwitchAccountFocusListener(NewDashboardActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        NewDashboardActivity dashboardActivity = this.activity;
        Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
        TextView textView = (TextView) dashboardActivity._$_findCachedViewById(R.id.textSwitchAccount);
        if (textView != null) {
            textView.setText(dashboardActivity.getString(R.string.logout));
        }
        TextView textView2 = (TextView) dashboardActivity._$_findCachedViewById(R.id.textSwitchAccount);
        if (textView2 != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the label frees its space when focus
            // leaves.
            textView2.setVisibility(hasFocus ? 0 : 8);
        }
    }
}
