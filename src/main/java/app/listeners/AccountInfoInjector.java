/*
 * Declares a single inject method that takes an AccountInfoActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.AccountInfoActivity;

public interface AccountInfoInjector {

    void inject(AccountInfoActivity accountInfoActivity);


}
