/*
 * Contract with one method that performs injection into a given MultiUserActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.MultiUserActivity;

public interface MultiUserInjector {
    void inject(MultiUserActivity activity);
}
