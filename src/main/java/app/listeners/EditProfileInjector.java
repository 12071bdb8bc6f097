/*
 * Contract with one method that performs injection into a given EditProfileActivity.
 */
package app.listeners;

import com.velbevel.devplayer.activities.EditProfileActivity;

public interface EditProfileInjector {
    void inject(EditProfileActivity activity);
}
