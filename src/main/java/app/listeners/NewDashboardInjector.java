/*
 * Declares a single inject method that takes a NewDashboardActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.NewDashboardActivity;

public interface NewDashboardInjector {

    void inject(NewDashboardActivity NewDashboardActivity);


}
