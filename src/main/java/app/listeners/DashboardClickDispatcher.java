/*
 * Sends clicks on three dashboard controls to other screens. Each listener holds a fixed kind code
 * and the dashboard activity that owns it, and every click starts one activity from that
 * dashboard. Kind 0 opens the account screen by class literal. Kind 1 opens the VPN connection
 * screen and any other kind the settings screen, both addressed by class-name string.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.devplayer.activities.NewSettingsActivity;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;

import app.checks.NullChecks;

public final class DashboardClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value other than 0 or 1 falls to the settings branch, so
     * 2 and -1 behave alike.
     */
    public final int kind;
    public final NewDashboardActivity activity;

    public DashboardClickDispatcher(NewDashboardActivity newDashboardActivity, int kind) {
        this.kind = kind;
        this.activity = newDashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                NewDashboardActivity newDashboardActivity = (NewDashboardActivity) activity;
                NullChecks.checkParameter(newDashboardActivity, "this$0");
                newDashboardActivity.startActivity(new Intent(newDashboardActivity, AccountInfoActivity.class));
                return;
            }
            case 1: {
                NewDashboardActivity dashboardActivity = (NewDashboardActivity) activity;
                NullChecks.checkParameter(dashboardActivity, "this$0");
                // The target is named by a fully qualified class-name string, so the string must
                // match a declared component exactly, or startActivity throws
                // ActivityNotFoundException at run time.
                dashboardActivity.startActivity(new Intent().setClassName(dashboardActivity, "com.velbevel.devplayer.vpn.activties.VPNConnectActivity"));
                return;
            }
            default: {
                NewDashboardActivity dashboard = (NewDashboardActivity) activity;
                NullChecks.checkParameter(dashboard, "this$0");
                dashboard.startActivity(new Intent().setClassName(dashboard, "com.velbevel.devplayer.activities.NewSettingsActivity"));
                return;
            }
        }
    }
}
