/*
 * Contract with one method that performs injection into a given CatchUpActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.CatchUpActivity;

public interface CatchUpInjector {
    void inject(CatchUpActivity activity);
}
